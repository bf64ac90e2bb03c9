/*
 * Assigns the splash activity's two ImageViews from the given view by id; the one-argument form
 * searches the window's decor view. unbind nulls both fields once and throws if it is called
 * again, because the target reference is cleared on the first call.
 */
package taltelin.mmornyoga;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class SplashFragment_ViewBinding implements Unbinder {
private SplashFragment target;

public SplashFragment_ViewBinding(SplashFragment target) {
	this(target, target.getWindow().getDecorView());
}

public SplashFragment_ViewBinding(SplashFragment target, View source) {
	this.target = target;

	target.splashimg = Utils.findRequiredViewAsType(source, R.id.splashimg, "field 'splashimg'", ImageView.class);
	target.splashLogo = Utils.findRequiredViewAsType(source, R.id.splashLogo, "field 'splashLogo'", ImageView.class);
}

@Override
public void unbind() {
	SplashFragment target = this.target;
	if (target == null) throw new IllegalStateException("Bindings already cleared.");
	this.target = null;

	target.splashimg = null;
	target.splashLogo = null;
}
}
