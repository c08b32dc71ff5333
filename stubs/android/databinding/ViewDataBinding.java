// Stand-in for the data binding runtime's ViewDataBinding (com.android.databinding:library, which no
// registry here serves): the base of generated bindings, none of which this app has.
package android.databinding;

import android.view.View;

public abstract class ViewDataBinding {
    public final View root;

    protected ViewDataBinding(View root) {
        this.root = root;
    }

    public View getRoot() {
        return root;
    }
}
