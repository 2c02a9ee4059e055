package com.valsavio.mobileweb.content.handlers;

import com.valsavio.android.Disposer;
import com.valsavio.mobileweb.content.CachedResponse;
import com.valsavio.mobileweb.content.GameConfig;
import com.valsavio.mobileweb.content.ProxyRequest;
import com.valsavio.mobileweb.content.SessionBoundContent;

import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * <h3>A chain of {@link ContentProcessor} instances.</h3>
 * <p/>
 * Each {@link ContentProcessor} processes the specified request in succession until one return {@link #STOP}.
 */
public class ProcessorChain implements SessionBoundContent {
    /**
     * Nested chains are inlined when flattened; otherwise their always-STOP result would end the
     * outer chain early.
     */
    private static final Logger LOG = LoggerFactory.getLogger(ProcessorChain.class);
    private LinkedList<ContentProcessor> cachedProcessors;
    private final LinkedList<ContentProcessor> processors = new LinkedList<>();

    /**
     * Recursively populate the list in FIFO order.
     */
    private void flattenInto(List<ContentProcessor> buffer) {
        if (!processors.isEmpty()) {
            for (ContentProcessor processor : processors) {
                if (!(processor instanceof ProcessorChain)) {
                    buffer.add(processor);
                } else {
                    ((ProcessorChain) processor).flattenInto(buffer);
                }
            }
        }
    }

    /**
     * Add a {@link ContentProcessor}. Processors are executed in the order they were added.
     *
     * @return {@code this} instance for chaining
     */
    public ProcessorChain addHandler(ContentProcessor processor) {
        // Add all processors before the first process call; the flattened list is cached then and
        // later additions are ignored.
        processors.add(processor);
        return this;
    }

    /**
     * Flatten ALL {@link ContentProcessor} instances contained in this chain in FIFO order. A list can be flattened
     * once; the list IS cached.
     *
     * @return ALL {@link ContentProcessor} instances contained in this chain in FIFO order
     */
    @SuppressWarnings("unchecked")
    synchronized Collection<ContentProcessor> getFlattenedProcessors() {
        if (this.cachedProcessors != null) {
            return this.cachedProcessors;
        }

        // An empty chain is not cached, so processors added later are still picked up.
        if (processors.isEmpty()) {
            return Collections.EMPTY_LIST;
        }

        LinkedList<ContentProcessor> buffer = new LinkedList<>();
        flattenInto(buffer);
        cachedProcessors = buffer;

        return buffer;
    }

    @Override
    public void bind(GameConfig session) {
        // A null session or an empty chain makes bind a no-op.
        if (processors.isEmpty() || session == null) {
            return;
        }

        // Includes nested ProcessorChain instances that may have been added...
        for (ContentProcessor processor : processors) {
            // A nested ProcessorChain binds its own children in turn.
            if (processor instanceof SessionBoundContent) {
                ((SessionBoundContent) processor).bind(session);
            }
        }
    }

    /**
     * Execute all {@link ContentProcessor ContentProcessors} in the order they were added, until one returns
     * {@link ContentProcessor#STOP}.
     *
     * @return always {@link ContentProcessor#STOP}
     */
    @Override
    public boolean process(ProxyRequest request, CachedResponse response) throws Exception {
        // An empty chain stops at once without touching the response.
        if (processors.isEmpty()) {
            return STOP;
        }

        Iterator<ContentProcessor> iter = getFlattenedProcessors().iterator();
        if (!iter.hasNext()) {
            return STOP;
        }
        ContentProcessor processor;
        do {
            processor = iter.next();
            if (!processor.process(request, response)) {
                LOG.debug("Finished processing; last processor: {}. {}", processor.getClass().getSimpleName(),
                        request);
                return STOP;
            }
        } while (iter.hasNext());
        LOG.debug("Finished processing; last processor: {}. {}", processor.getClass().getSimpleName(),
                request);

        // Callers cannot tell whether a processor stopped early or all of them ran.
        return STOP;
    }

    @Override
    public void unbind() {
        if (processors.isEmpty()) {
            return;
        }

        // will call unbind() on any ProcessorChain entries...
        for (ContentProcessor processor : processors) {
            if (processor instanceof SessionBoundContent) {
                ((SessionBoundContent) processor).unbind();
            }
        }
    }

    /**
     * Dispose ALL elements contained in this chain.
     */
    @Override
    public void dispose() {
        // Disposes direct children; nested chains dispose their own.
        Disposer.dispose(processors);
    }
}
