// Stand-in for the data binding runtime's DataBindingComponent (com.android.databinding:library, which
// no registry here serves): the binding adapters' provider, handed to the mappers.
package android.databinding;

public interface DataBindingComponent {
}
