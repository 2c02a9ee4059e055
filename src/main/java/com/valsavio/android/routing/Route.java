/*
 * A route pairs a parsed URI path template with a handler and a dictionary of values. match passes
 * a URI's path and query values to a lazily built TemplateMatcher. On success it returns a copy of
 * the route whose values hold the route's values merged with the matched ones, leaving the
 * registered route unchanged. The nested Builder gives a fluent setup: a handler must be chosen
 * first through activity or handler, since those create the route that constraint,
 * defaultValue(s), name and flags then change.
 */
package com.valsavio.android.routing;

import com.valsavio.android.util.Guard;

import java.net.URI;

import javax.annotation.Nonnull;

/**
 * Represents a configurable route for matching navigation parameters to an {@link IRouteHandler}
 * that performs the routing action.
 */
public class Route implements IRouteMatcher {

    /**
     * Created on the first match rather than in a constructor, so values and constraints added
     * through the builder before that match are seen by it.
     */
    private TemplateMatcher mMatcher;
    private String mName = "";
    /**
     * Default values for the route; in a copy returned by match they also hold the values taken
     * from the URI.
     */
    private RouteValueDictionary mValues = new RouteValueDictionary();
    private final RouteTemplate mParsedTemplate;
    private IRouteHandler mHandler;

    /**
     * Copy constructor for internal use.
     *
     * @param route Route to copy.
     */
    private Route(Route route) {
        mParsedTemplate = route.mParsedTemplate;
        mHandler = route.mHandler;
        // Values go into a new dictionary so merging match results into the copy leaves the
        // registered route's defaults alone; the template and handler are shared, and the matcher
        // stays null until the copy is itself matched.
        mValues = new RouteValueDictionary(route.mValues);
        mName = route.mName;
    }

    public Route(@Nonnull String routePattern, @Nonnull IRouteHandler routeHandler) {
        mParsedTemplate = TemplateParser.from(routePattern);
        mHandler = Guard.againstNull(routeHandler, "routeHandler");
    }

    public static IRouteHandlerBuilder builder(String pattern) {
        return new Builder(pattern);
    }

    private void ensureMatcher() {
        if (mMatcher == null) {
            mMatcher = new TemplateMatcher(mParsedTemplate, mValues);
        }
    }

    public IRouteHandler getHandler() {
        return mHandler;
    }

    public String getName() {
        return mName;
    }

    String getPattern() {
        return mParsedTemplate.getPattern();
    }

    public RouteValueDictionary getValues() {
        return mValues;
    }

    @Override
    public Route match(@Nonnull URI uri) {
        Guard.againstNull(uri, "uri");

        String path = uri.getPath();
        // Query parameters go to the matcher along with the path, so a match can carry values from
        // both.
        RouteValueDictionary queryValues = URIUtils.getQueryValues(uri);

        ensureMatcher();

        RouteValueDictionary routeValues = mMatcher.match(path, queryValues);
        Route match = null;
        if (routeValues != null) {
            // A null from the matcher means no match, and null is returned; otherwise each
            // successful match gets its own copy holding the results.
            match = new Route(this);
            RouteValueDictionary.mergeValues(match.mValues, routeValues, true);
        }

        return match;
    }

    public void setHandler(@Nonnull IRouteHandler handler) {
        mHandler = Guard.againstNull(handler, "handler");
    }

    public void setName(@Nonnull String name) {
        mName = Guard.againstNull(name, "name");
    }

    @Override
    public String toString() {
        return String.format("Route{pattern=%s,handler=%s}", getPattern(), mHandler);
    }

    public interface IRouteActivityBuilder extends IRouteBuilder {
        IRouteBuilder flags(int activityFlags);
    }

    public interface IRouteBuilder {

        Route build();

        IRouteBuilder constraint(@Nonnull String segmentKey, @Nonnull IRouteConstraint constraint);

        IRouteBuilder defaultValue(@Nonnull String key, String value);

        IRouteBuilder defaultValues(@Nonnull RouteValueDictionary defaultValues);

        IRouteBuilder name(@Nonnull String name);
    }

    /**
     * Fluent builder for setting up a {@link com.valsavio.android.routing.Route Route}.
     */
    public interface IRouteHandlerBuilder extends IRouteBuilder {

        /**
         * Sets the handler to a {@link com.valsavio.android.routing.StartActivityRouteHandler}
         * that will start the specified Activity class when the route produces a match.
         *
         * @param activity Activity name to start.
         *
         * @return Builder.
         */
        IRouteActivityBuilder activity(@Nonnull String activity);

        /**
         * Sets the handler to a {@link com.valsavio.android.routing.StartActivityRouteHandler}
         * that will start the specified Activity class when the route produces a match.
         *
         * @param activity Activity class to start.
         *
         * @return Builder.
         */
        IRouteActivityBuilder activity(@Nonnull Class<?> activity);

        /**
         * Sets the {@code routeHandler} to the route.
         *
         * @param routeHandler {@link com.valsavio.android.routing.IRouteHandler} handler.
         *
         * @return Builder.
         */
        IRouteBuilder handler(@Nonnull IRouteHandler routeHandler);
    }

    public static class Builder implements IRouteActivityBuilder, IRouteHandlerBuilder {

        /**
         * Null until activity(...) or handler(...) creates the route; the other builder methods
         * use it, so one of those must be called first.
         */
        private Route mRoute;
        private String mPattern;

        private Builder(String pattern) {
            mPattern = pattern;
        }

        @Override
        public IRouteActivityBuilder activity(@Nonnull Class<?> activity) {
            // Passes Class.getName, so this is the same as calling the String overload with that
            // name.
            mRoute = new Route(mPattern, new StartActivityRouteHandler(activity.getName()));
            return this;
        }

        @Override
        public IRouteActivityBuilder activity(@Nonnull String activity) {
            // Calling activity or handler again replaces the route, discarding any constraints,
            // defaults and name set before.
            mRoute = new Route(mPattern, new StartActivityRouteHandler(activity));
            return this;
        }

        @Override
        public Route build() {
            // Returns the same Route instance on each call, so builder calls made after build
            // still change it.
            return mRoute;
        }

        @Override
        public IRouteBuilder constraint(@Nonnull String segmentKey,
                                        @Nonnull IRouteConstraint constraint) {
            // The constraint is stored in the parsed template, which match copies share, so it
            // applies to every later match of this route.
            mRoute.mParsedTemplate.addConstraint(segmentKey, constraint);
            return this;
        }

        @Override
        public IRouteBuilder defaultValue(@Nonnull String key, String value) {
            mRoute.mValues.put(key, value);
            return this;
        }

        @Override
        public IRouteBuilder defaultValues(@Nonnull RouteValueDictionary defaultValues) {
            RouteValueDictionary.mergeValues(mRoute.mValues, defaultValues);
            return this;
        }

        @Override
        public IRouteBuilder flags(int activityFlags) {
            // The cast holds because the builder interface offers flags only after activity(...)
            // has set a StartActivityRouteHandler.
            StartActivityRouteHandler startHandler = (StartActivityRouteHandler) mRoute.getHandler();
            startHandler.setActivityFlags(activityFlags);
            return this;
        }

        @Override
        public IRouteBuilder handler(@Nonnull IRouteHandler routeHandler) {
            mRoute = new Route(mPattern, routeHandler);
            return this;
        }

        @Override
        public IRouteBuilder name(@Nonnull String name) {
            mRoute.setName(name);
            return this;
        }
    }
}
