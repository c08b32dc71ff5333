// Stand-in for the data binding runtime's ViewDataBinding (com.android.databinding:library, which no
// registry here serves): the base of generated bindings, none of which this app has.
package android.databinding;

public abstract class ViewDataBinding {
}
