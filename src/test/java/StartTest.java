/*
 * Boots the game in MicroEmulator via Fixtures.startHost, reaches the game's Display singleton by
 * reflection, and polls its loader until boot has finished. It then checks three results: the
 * game's screen is the current LCDUI displayable in full-screen mode, SoundSystem runs in the
 * sound mode held by the settings, and the loader's first clip is prefetched.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

import org.junit.Test;

/**
 * Starts the game in MicroEmulator and looks at the end of its boot through
 * the MIDlet's own classes, which the emulator's class loader holds.
 */
public class StartTest
{

	@Test
	public void bootShowsTheScreenAppliesTheSoundAndLoadsTheClip() throws Exception
	{
		final MIDlet midlet = Fixtures.startHost();
		final ClassLoader classes = midlet.getClass().getClassLoader();
		// This is the game's own Display class, loaded by name, not the LCDUI Display used further
		// down.
		final Class<?> displayClass = classes.loadClass("Display");
		final Object display = call(displayClass, null, "getInstance");
		final Object loader = call(displayClass, display, "getLoader");
		final long end = System.currentTimeMillis() + 20000;
		// Boot counts as finished only once isDone is true and the loader's public thread field
		// has been cleared, checked every 20 ms for at most 20 seconds.
		while (!(Boolean) call(loader.getClass(), loader, "isDone") || loader.getClass().getField("thread").get(loader) != null)
		{
			assertTrue("boot still running", System.currentTimeMillis() < end);
			Thread.sleep(20);
		}

		final Displayable screen = (Displayable) call(displayClass, display, "getScreen");
		assertSame(screen, javax.microedition.lcdui.Display.getDisplay(midlet).getCurrent());
		// Full-screen state is read from Displayable's private fullScreenMode field, made
		// accessible for the read.
		final Field fullScreen = Displayable.class.getDeclaredField("fullScreenMode");
		fullScreen.setAccessible(true);
		assertTrue(fullScreen.getBoolean(screen));
		final Object settings = call(displayClass, display, "getSettings");
		// assertEquals compares the boxed return values with equals, so both methods must return
		// the same type as well as the same value.
		assertEquals(call(settings.getClass(), settings, "getSoundMode"), call(classes.loadClass("SoundSystem"), null, "getMode"));
		final Object clip = ((Object[]) loader.getClass().getField("clips").get(loader))[0];
		// 300 is the prefetched state that SoundTest also checks.
		assertEquals(300, call(clip.getClass(), clip, "getState"));
	}

	/**
	 * Invokes a public no-argument method by name; a null target calls a static method such as
	 * getInstance.
	 */
	private static Object call(final Class<?> type, final Object target, final String method) throws Exception
	{
		return type.getMethod(method).invoke(target);
	}
}
