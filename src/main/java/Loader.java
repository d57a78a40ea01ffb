/**
 * Boot step 6: loads the sound clips of the resource table "res" on its own
 * thread and prefetches them.
 *
 * @see StateStack
 */
public final class Loader implements Runnable
{
	public SoundClip[] clips;
	public Thread thread;
	private volatile boolean done;

	public final void start()
	{
		this.thread = new Thread(this);
		this.thread.start();
	}

	public final void run()
	{
		final LookupTable table = new LookupTable(ByteStrings.stringToBuffer("res"));
		// One clip for each offset except the last.
		final SoundClip[] loaded = new SoundClip[table.offsets.length - 1];
		for (int i = 0; i < loaded.length; ++i)
		{
			loaded[i] = new SoundClip();
			loaded[i].mimeType = "audio/midi";
			loaded[i].readData(table.openAt(i));
			loaded[i].prefetchAll();
		}
		// Published only after every clip is loaded and prefetched. done is volatile, so once
		// isDone is true the boot thread sees clips.
		this.clips = loaded;
		this.done = true;
	}

	public final boolean isDone()
	{
		return this.done;
	}

	public final void finish()
	{
		this.thread = null;
	}
}
