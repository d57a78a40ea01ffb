/**
 * Abstract byte source base (extended by {@link ResourceReader}).
 *
 * @see ResourceReader
 */
public abstract class Source
{
}
