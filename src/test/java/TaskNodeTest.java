/*
 * Checks what TaskNode.send does to a stack of three nodes, linked from top to bottom through
 * next, whose top is attached to a root Container and set as the Engine's current node. Code -117
 * sent by B replaces the top C with B and ends a pending transition. Code -115 sent by C with no
 * target unwinds the stack, empties the root and starts a transition.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

public class TaskNodeTest
{
	private final Engine engine = Engine.getInstance();
	private final Container root = new Container();
	private final TaskNode a = new TaskNode();
	private final TaskNode b = new TaskNode();
	/**
	 * JUnit makes a new test instance per test, so each test gets fresh nodes and a fresh root,
	 * while the Engine singleton is shared across tests.
	 */
	private final TaskNode c = new TaskNode();

	@BeforeClass
	public static void device()
	{
		Fixtures.startHost();
	}

	/**
	 * A at the bottom, B, then C on top: the engine's current node, in the root.
	 */
	@Before
	public void stack()
	{
		this.b.next = this.a;
		this.c.next = this.b;
		this.c.setParent(this.root);
		this.engine.currentNode = this.c;
	}

	@Test
	public void takeOverReplacesTheTop()
	{
		// A pending mode and an open transition are set up so the test can see send clear both.
		this.engine.pendingMode = 1;
		this.engine.beginTransition();
		assertTrue(this.b.send(this.c, -117, 0));
		assertNull(this.c.parent);
		assertNull(this.c.next);
		assertSame(this.root, this.b.parent);
		assertEquals(1, this.root.children.size());
		assertSame(this.b, this.engine.currentNode);
		assertFalse(this.engine.transition);
		assertEquals(0, this.engine.pendingMode);
	}

	@Test
	public void releaseToTheBottomUnwindsAndClearsTheStack()
	{
		// B is attached too, so the empty root afterwards shows that both nodes were detached.
		this.b.setParent(this.root);
		assertTrue(this.c.send(null, -115, 0));
		assertEquals(0, this.root.children.size());
		assertNull(this.b.next);
		assertNull(this.c.next);
		assertNull(this.engine.currentNode);
		assertTrue(this.engine.transition);
	}
}
