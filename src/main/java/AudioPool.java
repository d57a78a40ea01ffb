import java.util.Vector;

/**
 * The lock of all sound clips and the slots of the prefetched players.
 *
 * @see SoundClip
 */
public final class AudioPool
{
	private static AudioPool instance;

	public final Slots slots = new Slots();

	/**
	 * SoundSystem.setMode locks on this instance, so every caller must get this same one.
	 */
	public static AudioPool getInstance()
	{
		if (instance == null)
		{
			instance = new AudioPool();
		}
		return instance;
	}

	/**
	 * As many prefetched clips as the device takes, the oldest first.
	 */
	public static final class Slots
	{
		public static final int COUNT = 4;

		public final Vector clips = new Vector();

		/**
		 * Gives a slot for a clip that is about to be prefetched.
		 *
		 * @param first {@code false} after a failed prefetch: every other clip is
		 *        deallocated, and a slot is given only if one was freed
		 * @param mimeType the clip's type
		 * @return the slot's index, or -1 for none, always while the sound is off
		 */
		public final int acquire(final boolean first, final String mimeType)
		{
			// With the sound off no slot is given, so nothing gets prefetched.
			if (SoundSystem.getMode() == 0)
			{
				return -1;
			}
			if (!first)
			{
				// Once every clip is gone, only slot 0 is left.
				return this.deallocateAll() ? 0 : -1;
			}
			// At capacity the oldest clip is deallocated first, making room at the end of the
			// list.
			if (this.clips.size() == COUNT)
			{
				((SoundClip) this.clips.elementAt(0)).deallocate();
			}
			// This is the next free index, where assign inserts the clip.
			return this.clips.size();
		}

		public final void assign(final SoundClip clip, final int index)
		{
			this.clips.insertElementAt(clip, index);
		}

		public final void release(final SoundClip clip)
		{
			this.clips.removeElement(clip);
		}

		/**
		 * @return {@code true} if a clip was deallocated
		 */
		final boolean deallocateAll()
		{
			// Taken before the loop empties the list. The loop only ends if each clip's deallocate
			// takes it out of clips, as release does.
			final boolean freed = !this.clips.isEmpty();
			while (!this.clips.isEmpty())
			{
				((SoundClip) this.clips.elementAt(0)).deallocate();
			}
			return freed;
		}
	}
}
