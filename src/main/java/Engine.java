/**
 * Holds the stack of {@link TaskNode}s: the current node is its top, the
 * nodes below are linked through {@link TaskNode#next}.
 */
public final class Engine
{
	private static Engine instance;

	public TaskNode currentNode;
	public byte pendingMode;
	public boolean transition;

	public static Engine getInstance()
	{
		if (instance == null)
		{
			instance = new Engine();
		}
		return instance;
	}

	/**
	 * Starts a change of the stack; until it ends the screen does not paint it.
	 */
	public final void beginTransition()
	{
		this.transition = true;
	}

	public final void endTransition()
	{
		// Cleared before the repaint is asked for, because Screen.paint skips the node while the
		// flag is set.
		this.transition = false;
		Display.getInstance().getScreen().repaint();
	}
}
