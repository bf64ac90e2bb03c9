package taltelin.mmornyoga;

import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;

/**
 * Splash screen. It fades in two images, then opens the main activity after 900 ms.
 */
public class SplashFragment extends AppCompatActivity {
@BindView(R.id.splashLogo)
ImageView splashLogo;
@BindView(R.id.splashimg)
ImageView splashimg;

/**
 * Handler that posts the delayed launch of the main activity.
 */
private final Handler mHandler = new Handler();
private final Launcher mLauncher = new Launcher();

@Override
protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.activity_splash_fragment);
	ButterKnife.bind(this);
	DrawableCrossFadeFactory factory = new DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true).build();
	Glide.with(this).
			load(R.drawable.splash_img).
			transition(DrawableTransitionOptions.withCrossFade(factory)).
			into(splashimg);
	Glide.with(this).
			load(R.drawable.splash_logo).
			transition(DrawableTransitionOptions.withCrossFade(factory)).
			into(splashLogo);
	// Delay in milliseconds before launch is called.
	mHandler.postDelayed(mLauncher, 900);
}

@Override
protected void onStop() {
	// If the user leaves before the delay ends, the pending launch is dropped and the main
	// activity is not opened from the background; onRestart posts it again on return.
	mHandler.removeCallbacks(mLauncher);
	super.onStop();
}

@Override
protected void onRestart() {
	super.onRestart();
	mHandler.postDelayed(mLauncher, 900);
}

/**
 * Runnable that starts the main activity and terminates this one.
 */
private class Launcher implements Runnable {
	@Override
	public void run() {
		launch();
	}
}

private void launch() {
	// Skips the launch if the activity is already closing, for example after a back press.
	if (!isFinishing()) {
		MainActivity.Start(this);
		finish();
	}
}
}
