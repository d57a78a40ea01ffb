/**
 * The parts of the running game: the MIDlet, the boot's poller, settings and
 * loader, the screen and the achievements.
 *
 * @see StateStack
 */
public final class Display
{
	private static Display instance;

	public Program task;
	public final Poller poller = new Poller();
	public final Settings settings = new Settings();
	public final Loader loader = new Loader();
	public final Achievements achievements = new Achievements();
	public Screen screen;

	/**
	 * Made once per JVM. Program's constructor stores itself in task here.
	 */
	public static Display getInstance()
	{
		if (instance == null)
		{
			instance = new Display();
		}
		return instance;
	}

	/**
	 * Stays null until the Program constructor has run.
	 */
	public final Program getTask()
	{
		return this.task;
	}

	public final Poller getPoller()
	{
		return this.poller;
	}

	public final Settings getSettings()
	{
		return this.settings;
	}

	public final Loader getLoader()
	{
		return this.loader;
	}

	public final Achievements achievements()
	{
		return this.achievements;
	}

	/**
	 * @return the screen, made on first use (it needs the device)
	 */
	public final Screen getScreen()
	{
		// Only one Screen is ever made; later calls return it.
		if (this.screen == null)
		{
			this.screen = new Screen();
		}
		return this.screen;
	}
}
