/*
 * Binds the Parameters screen's views to its fields by id and sends clicks on three of them to one
 * handler; unbind undoes all of it. The constructor finds each view in the source view and casts
 * it to RadioButton or EditText. It also keeps the three clickable views in its own fields, so
 * unbind can still reach them after it has nulled the target's fields. unbind works once per
 * instance, and a second call throws.
 */
package taltelin.mmornyoga;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class Parameters_ViewBinding implements Unbinder {
    private Parameters target;

    private View radioKSView;
    private View radioLFView;
    private View showMyDateView;

    /**
     * This form searches the activity's whole decor view, so every id only has to exist somewhere
     * in the inflated layout.
     */
    public Parameters_ViewBinding(Parameters target) {
        this(target, target.getWindow().getDecorView());
    }

    public Parameters_ViewBinding(final Parameters target, View source) {
        this.target = target;

        // ButterKnife's required lookups throw if the id is missing from source, so a layout
        // without one of these ids fails here rather than later.
        target.radioM = Utils.findRequiredViewAsType(source, R.id.radioM, "field 'radioM'", RadioButton.class);
        target.radioW = Utils.findRequiredViewAsType(source, R.id.radioW, "field 'radioW'", RadioButton.class);
        // The raw view is kept in a field because unbind needs it to remove the listener after
        // target.radioKS has been set to null.
        radioKSView = Utils.findRequiredView(source, R.id.radioKS, "field 'radioKS' and method 'onViewClicked'");
        target.radioKS = Utils.castView(radioKSView, R.id.radioKS, "field 'radioKS'", RadioButton.class);
        // All three listeners call the same onViewClicked with the clicked view, so that method
        // must tell them apart by p0. The debouncing base class drops a second click that arrives
        // before the first has been handled.
        radioKSView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        radioLFView = Utils.findRequiredView(source, R.id.radioLF, "field 'radioLF' and method 'onViewClicked'");
        target.radioLF = Utils.castView(radioLFView, R.id.radioLF, "field 'radioLF'", RadioButton.class);
        radioLFView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        showMyDateView = Utils.findRequiredView(source, R.id.showMyDate, "field 'showMyDate' and method 'onViewClicked'");
        target.showMyDate = Utils.castView(showMyDateView, R.id.showMyDate, "field 'showMyDate'", EditText.class);
        showMyDateView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        Parameters target = this.target;
        // The check comes before this.target is cleared, so a repeated unbind throws instead of
        // passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.radioM = null;
        target.radioW = null;
        target.radioKS = null;
        target.radioLF = null;
        target.showMyDate = null;

        // Removing the listeners stops the views from holding target through the anonymous classes
        // after unbinding.
        radioKSView.setOnClickListener(null);
        radioKSView = null;
        radioLFView.setOnClickListener(null);
        radioLFView = null;
        showMyDateView.setOnClickListener(null);
        showMyDateView = null;
    }
}
