/**
 * Boot step 2: puts the screen on the device display and waits until it is
 * shown.
 *
 * @see StateStack
 */
public final class Poller
{

	public final void start()
	{
		final Display display = Display.getInstance();
		// setCurrent only asks the display to switch; the screen shows later, so isDone is polled.
		javax.microedition.lcdui.Display.getDisplay(display.getTask()).setCurrent(display.getScreen());
	}

	public final boolean isDone()
	{
		return Display.getInstance().getScreen().isShown();
	}

	public final void finish(final boolean fullScreen)
	{
		// Called once the screen is shown.
		Display.getInstance().getScreen().setFullScreenMode(fullScreen);
	}
}
