import java.io.ByteArrayInputStream;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;

/**
 * A single sound clip wrapping a MIDP {@link javax.microedition.media.Player}.
 *
 * <p>
 * Owns the raw audio data bytes and the lazily-created player instance.
 * The player is created via {@link #createPlayer()}. All player lifecycle
 * operations acquire the global {@link AudioPool} lock.
 *
 * @see AudioPool
 */
public final class SoundClip
{

	public Player player;
	public String mimeType;
	public byte[] data;

	/**
	 * Creates the player if needed, then prefetches it and registers it with the
	 * pool as long as the player is not yet prefetched and the pool grants a slot.
	 */
	public final void prefetchAll()
	{
		if (this.player == null)
		{
			this.createPlayer();
		}
		final AudioPool audioPool = AudioPool.getInstance();
		// A Throwable first clears loop for one retry; a second one ends the loop. The flag is
		// also passed to acquire.
		boolean loop = true;
		boolean done = false;
		while (!done)
		{
			try
			{
				// The pool lock spans the state check, slot acquire, prefetch and assign, so no
				// other clip can take the slot in between.
				synchronized (audioPool)
				{
					if (this.player.getState() == Player.PREFETCHED)
					{
						done = true;
						continue;
					}
					final int index = audioPool.slots.acquire(loop, this.mimeType);
					if (index == -1)
					{
						done = true;
						continue;
					}
					this.player.prefetch();
					audioPool.slots.assign(this, index);
				}
			} catch (Throwable ex)
			{
				done = !loop;
				loop = false;
			}
		}
	}

	/**
	 * Unregisters from AudioPool and calls deallocate() on the player,
	 * all within an {@code AudioPool} synchronized block.
	 */
	public final void deallocate()
	{
		try
		{
			synchronized (AudioPool.getInstance())
			{
				// Released from the pool before deallocating; any error is dropped.
				AudioPool.getInstance().slots.release(this);
				this.player.deallocate();
			}
		} catch (Throwable exception)
		{
		}
	}

	/**
	 * Unregisters from the pool, closes the player and sets its reference
	 * to {@code null}. Close failures are swallowed.
	 */
	public final void close()
	{
		synchronized (AudioPool.getInstance())
		{
			AudioPool.getInstance().slots.release(this);
			try
			{
				this.player.close();
			} catch (Exception exception)
			{
			}
			// Cleared even when close fails, so getState returns 0 afterwards.
			this.player = null;
		}
	}

	/**
	 * Reads and returns the numeric MIDP player state constant.
	 *
	 * @return 0 if no player; otherwise the player's native state constant
	 */
	public final int getState()
	{
		synchronized (AudioPool.getInstance())
		{
			return this.player == null ? 0 : this.player.getState();
		}
	}

	/**
	 * Wraps the clip's data bytes inside a ByteArrayInputStream, passes
	 * it to Manager.createPlayer() along with the stored MIME type,
	 * and calls realize() on the resulting Player.
	 */
	public final void createPlayer()
	{
		try
		{
			synchronized (AudioPool.getInstance())
			{
				// identity returns the same array, so the player reads data itself.
				this.player = Manager.createPlayer(new ByteArrayInputStream(BytesUtil.identity(this.data)), this.mimeType);
				this.player.realize();
			}
		} catch (Throwable exception)
		{
		}
	}

	/**
	 * Reads the clip data bytes.
	 *
	 * @param source the DataReader to read from
	 */
	public final void readData(final DataReader source)
	{
		this.data = BytesUtil.readOptional(source, this.data);
	}

	public SoundClip()
	{
		super();
		this.mimeType = "";
		// emptyBytes returns null, so data is null until readData.
		this.data = BytesUtil.emptyBytes();
		this.player = null;
	}
}
