import javax.microedition.midlet.MIDlet;

/**
 * The MIDlet: boots the game through {@link StateStack} on its own thread.
 */
public final class Program extends MIDlet implements Runnable
{
	/**
	 * 0 before the start, 2 once started, 3 when paused.
	 */
	public int state;

	public Program()
	{
		super();
		// Registered before startApp, so Poller can find the MIDlet.
		Display.getInstance().task = this;
	}

	public final int getState()
	{
		return this.state;
	}

	@Override
	protected void startApp()
	{
		final boolean first = this.state == 0;
		this.state = 2;
		// The boot thread starts only once. Resuming after a pause just sets the state.
		if (first)
		{
			new Thread(this).start();
		}
	}

	@Override
	protected void pauseApp()
	{
		this.state = 3;
	}

	@Override
	protected void destroyApp(final boolean unconditional)
	{
	}

	public final void run()
	{
		final StateStack boot = new StateStack();
		// Polls every 10 ms until process reports the boot done.
		while (!boot.process())
		{
			try
			{
				Thread.sleep(10);
			} catch (InterruptedException ex)
			{
				// When interrupted, the boot stops where it is.
				return;
			}
		}
	}
}
