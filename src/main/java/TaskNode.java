/**
 * A node in the stack of nodes held by {@link Engine}, linked through {@link #next}.
 *
 * <p>
 * Handles the messages -118 to -115 that nodes send to each other.
 *
 * @see Engine
 */
public final class TaskNode extends Container
{

	public TaskNode next;

	/**
	 * Schedules the node below the engine's current node, or clears the current
	 * node when there is none.
	 *
	 * @param state value passed on to the node below
	 */
	private static void release(final int state)
	{
		final Engine engine = Engine.getInstance();
		final TaskNode head = engine.currentNode;
		// The engine must have a current node here.
		final TaskNode newHead = head.next;
		if (newHead != null)
		{
			schedule((byte) 1, newHead, state);
		} else
		{
			engine.beginTransition();
			engine.currentNode = null;
			head.setParent(null);
		}
	}

	/**
	 * Applies the engine's pending mode: mode 1 takes over the engine's current
	 * node, mode 2 detaches the next node from its parent.
	 */
	private void run()
	{
		final Engine engine = Engine.getInstance();
		Item currentItem;
		if (engine.pendingMode == 1)
		{
			currentItem = engine.currentNode;
		} else
		{
			currentItem = this.next;
		}
		Container itemContainer = null;
		if (currentItem != null)
		{
			// Only a node without a parent moves into the item's container.
			if (this.parent == null)
			{
				itemContainer = currentItem.parent;
			}
			if (engine.pendingMode == 1)
			{
				// With -116 the nodes from the old current one down to this one are unlinked, so
				// this node must be reachable from it through next.
				this.send(currentItem, -116, -1);
				engine.currentNode = this;
			} else if (engine.pendingMode == 2)
			{
				currentItem.setParent(null);
			}
			if (itemContainer != null)
			{
				this.setParent(itemContainer);
			}
		}
		engine.endTransition();
		this.invalidate();
		// The mode is cleared last, so the branches above see the scheduled value.
		engine.pendingMode = 0;
	}

	/**
	 * Detaches this node and forwards the message to the next node.
	 *
	 * @param item source item
	 * @param msg message type to forward
	 * @param val message value
	 */
	private void forward(final Item item, final int msg, final int val)
	{
		this.setParent(null);
		this.next.send(item, msg, val);
	}

	private static void schedule(final byte direction, final TaskNode startNode, final int state)
	{
		final Engine engine = Engine.getInstance();
		// -2 pushes startNode on top before the transition; other states leave the stack as is.
		if (state == -2)
		{
			startNode.next = engine.currentNode;
			engine.currentNode = startNode;
		}
		engine.pendingMode = direction;
		engine.beginTransition();
		// -117 is the message handle() answers with run(), which applies the mode set above.
		startNode.send(engine.currentNode, -117, state);
	}

	/**
	 * Handles node messages.
	 *
	 * @param item source item
	 * @param msg message type code
	 * @param param optional parameter
	 * @return {@code true} if the message was consumed, {@code false} otherwise
	 */
	public final boolean handle(final Item item, final int msg, final int param)
	{
		switch (msg)
		{
			case -118:
			{
				item.setParent(null);
				return true;
			}
			case -117:
			{
				this.run();
				return true;
			}
			case -116:
			{
				TaskNode node = (TaskNode) item;
				// Walks next links from item down to this node, clearing each link and sending
				// -118 so the lower node detaches the one above. item must be a TaskNode above
				// this one.
				while (node != this)
				{
					final TaskNode prev = node.next;
					node.next = null;
					prev.send(node, -118, -1);
					node = prev;
				}
				return true;
			}
			case -115:
			{
				// -115 travels down to the bottom node, which becomes current and drops the nodes
				// above it.
				if (this.next != null)
				{
					this.forward(item, msg, param);
				} else
				{
					final Engine engine = Engine.getInstance();
					this.send(engine.currentNode, -116, -1);
					engine.currentNode = this;
					engine.pendingMode = 0;
					// Its next is null, so release always takes the branch that clears the current
					// node.
					release(-3);
				}
				return true;
			}
			default:
			{
				return false;
			}
		}
	}

}
