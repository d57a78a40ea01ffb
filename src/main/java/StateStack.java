/**
 * Runs a fixed startup sequence, one step per process call. The stack starts as 8, 7, 6, 5, 4, 2
 * with 2 on top. State 2 runs the poller, 4 waits for task state 2 or 3, 5 applies the sound mode,
 * 6 runs the loader and 7 updates the screen. A pop can fall through to later states in the same
 * call, and process returns true once 8 is on top. pending marks a started job, and every pop
 * clears it.
 */
public final class StateStack
{
	public int[] stack;
	public int top;
	public boolean pending;

	public StateStack()
	{
		super();
		this.top = -1;
		this.stack = new int[9];
		this.push(8);
		this.push(7);
		this.push(6);
		this.push(5);
		this.push(4);
		this.push(2);
	}

	private void push(final int state)
	{
		this.stack[++this.top] = state;
	}

	private int peek()
	{
		return this.stack[this.top];
	}

	private int pop()
	{
		this.pending = false;
		--this.top;
		return this.peek();
	}

	public final boolean process()
	{
		final Display display = Display.getInstance();
		int state = this.peek();
		if (state == 2)
		{
			final Poller poller = display.getPoller();
			if (!this.pending)
			{
				poller.start();
				this.pending = true;
			}
			if (poller.isDone())
			{
				poller.finish(true);
				// The popped state is not stored, so state 4 is handled on the next call.
				this.pop();
			}
		} else if (state == 4)
		{
			final int taskState = display.getTask().getState();
			if (taskState == 3 || taskState == 2)
			{
				state = this.pop();
			}
		}
		if (state == 5)
		{
			final short soundMode = display.getSettings().getSoundMode();
			// Modes 1 and 2, and a mode equal to the current one, are not applied.
			if (soundMode != 2 && soundMode != 1 && soundMode != SoundSystem.getMode())
			{
				SoundSystem.setMode(soundMode);
			}
			state = this.pop();
		}
		if (state == 6)
		{
			final Loader loader = display.getLoader();
			if (!this.pending)
			{
				loader.start();
				this.pending = true;
			}
			if (loader.isDone())
			{
				loader.finish();
				state = this.pop();
			}
		}
		if (state == 7)
		{
			display.getScreen().update(-55);
			state = this.pop();
		}
		if (state == 8)
		{
			return true;
		}
		return false;
	}
}
