/*
 * Base for context elements that get their key through the constructor.
 */
package app.coroutine.context

import app.coroutine.context.CoroutineContext.Element
import app.coroutine.context.CoroutineContext.Key

internal abstract class AbstractElement(override val key: Key<*>) : Element
