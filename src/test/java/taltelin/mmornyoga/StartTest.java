/*
 * Launches the app's launcher activity as the manifest names it, waits on the splash's images and
 * delay, and follows its intent to the main screen, checking the complex list. NATIVE graphics
 * mode makes draw produce real pixels, which shoot saves as PNG images. A second test pauses the
 * splash before its delay ends and checks that the launch waits until it resumes.
 */
package taltelin.mmornyoga;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start as a user makes it: the launcher's splash, then the main screen. Writes both screens
 * to target/*.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {
/**
 * Draws the decor view at its laid-out size into a bitmap and writes it as a PNG at quality 100.
 * The path is relative to the working directory, so the target folder must already exist or
 * FileOutputStream throws.
 */
static void shoot(Activity activity, String name) throws Exception {
	View decor = activity.getWindow().getDecorView();
	Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
	decor.draw(new Canvas(bitmap));
	try (FileOutputStream out = new FileOutputStream("target/" + name + ".png")) {
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
	}
}

@Test
public void splashOpensMainScreenListingComplexes() throws Exception {
	// The class is looked up from the launch intent rather than named, so the test also checks
	// which activity the manifest marks as launcher.
	Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("taltelin.mmornyoga");
	SplashFragment splash = (SplashFragment) Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
	// Polls up to 100 times with a real 20 ms sleep, about two seconds, because the images arrive
	// from work the looper alone does not finish; idling the looper runs the callbacks that set
	// them.
	for (int i = 0; i < 100 && (splash.splashimg.getDrawable() == null || splash.splashLogo.getDrawable() == null); i++) {
		Thread.sleep(20);
		shadowOf(Looper.getMainLooper()).idle();
	}
	assertNotNull(splash.splashLogo.getDrawable());
	shoot(splash, "splash"); // the first draw starts the images' cross-fade
	// With the clock at 800 ms nothing has started yet, and by 900 ms below the main screen has:
	// the delay ends between the two.
	shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
	assertNull(shadowOf(splash).getNextStartedActivity());
	shoot(splash, "splash");
	shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
	Intent next = shadowOf(splash).getNextStartedActivity();
	assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
	assertTrue(splash.isFinishing());
	MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
	ListView list = main.findViewById(R.id.mainList);
	// Only the two built-in complexes are listed on first start.
	assertEquals(2, list.getAdapter().getCount());
	assertEquals("Gentle wake-up", list.getAdapter().getItem(0));
	shoot(main, "main");
}

@Test
public void leavingSplashEarlyCancelsLaunchUntilItComesBack() {
	ActivityController<SplashFragment> controller = Robolectric.buildActivity(SplashFragment.class).setup().pause().stop();
	// Two seconds in the stopped state start nothing, well past the 900 ms the launch takes when
	// shown.
	shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
	assertNull(shadowOf(controller.get()).getNextStartedActivity());
	controller.restart().resume();
	shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900));
	// After resuming, the full delay runs again before the main screen opens.
	assertEquals(MainActivity.class.getName(), shadowOf(controller.get()).getNextStartedActivity().getComponent().getClassName());
}
}
