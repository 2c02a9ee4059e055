package com.valsavio.mobileweb.content.handlers;

import com.valsavio.android.Disposer;
import com.valsavio.android.util.Guard;
import com.valsavio.mobileweb.content.CachedResponse;
import com.valsavio.mobileweb.content.GameConfig;
import com.valsavio.mobileweb.content.ProxyRequest;
import com.valsavio.mobileweb.content.ProxyUrls;
import com.valsavio.mobileweb.content.SessionBoundContent;

import java.util.LinkedList;

import javax.annotation.Nonnull;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * <h3>Exclude or include requests based on a {@link RequestPredicate}</h3>
 * <p/>
 * The {@link ProxyRequest#markAsOrigin} method will be called if ANY predicate matches the specified {@link
 * ProxyRequest}.
 */
@SuppressWarnings("EmptyMethod")
public class PredicateProcessor implements SessionBoundContent {
    /**
     * Predicates are tested in insertion order; the first match marks the request as origin.
     */
    private static final Logger LOG = LoggerFactory.getLogger(PredicateProcessor.class);
    private final LinkedList<RequestPredicate> predicates = new LinkedList<>();
    private ProxyUrls settings;

    public PredicateProcessor(ProxyUrls settings) {
        this.settings = settings;
    }

    /**
     * Add an instance of {@link RequestPredicate}.
     *
     * @param predicate specifies the predicate expression
     * @return {@code this} instance for chaining
     */
    public PredicateProcessor addPredicate(@Nonnull RequestPredicate predicate) {
        // Null predicates are rejected when added, so matches never sees a null entry.
        Guard.againstNull(predicate, "pathPredicate");
        predicates.add(predicate);
        return this;
    }

    @Override
    public void bind(GameConfig session) {
        // Each bind appends one more matcher for the local URL.
        addPredicate(session.createMatcher(settings.getLocalUrl()));
    }

    /**
     * <p>If no predicates are present this mean all requests are always processed by target server.</p>
     * <p>It is important to note that if ANY predicate match the request will be marked as origin. Specify an empty
     * list
     * if no predicates should match resulting is all request pass through to the target server.</p>
     *
     * @param request  specifies the request to be evaluated
     * @param response can be used to override the current response
     * @return always {@link ContentProcessor#CONTINUE}
     */
    @Override
    public boolean process(ProxyRequest request, CachedResponse response) throws Exception {
        LOG.trace("Processing [{}]", request);

        // With an empty list, no request is marked as origin.
        if (predicates.size() != 0) {
            for (RequestPredicate predicate : predicates) {
                if (predicate.matches(request)) {
                    LOG.debug("Matched [{}]", request);
                    request.markAsOrigin();
                    // Later predicates are not evaluated once one matches.
                    break;
                }
            }
        }

        return CONTINUE;
    }

    @Override
    public void unbind() {
        // Clears every predicate, including those added by addPredicate, so those must be re-added
        // after an unbind.
        predicates.clear();
    }

    @Override
    public void dispose() {
        unbind();
        Disposer.dispose(predicates);
        this.settings = null;
    }
}
