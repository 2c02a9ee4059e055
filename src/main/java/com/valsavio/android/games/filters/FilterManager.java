/*
 * Keeps an ordered list of rules and uses them to compute which games are visible. Each rule pairs
 * a matcher, which picks the games it applies to, with the filters for those games. The
 * constructor installs three rules that apply to every game. FilterDeserializer then appends one
 * rule per JSON array element, and add() appends another manager's rules. For each game,
 * getFilteredList gathers the filters of every matching rule into one AndFilter, so the game is
 * kept only if all of them allow it. Static helpers turn JSON objects keyed by "and", "or", "not",
 * "nand", "nor" or a leaf key into filter trees.
 */
package com.valsavio.android.games.filters;

import com.valsavio.android.games.GameType;
import com.valsavio.android.games.schema.GameDetails;
import com.valsavio.android.raptor.ModuleIdentifier;
import com.valsavio.android.util.StringUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.Set;

import javax.annotation.Nonnull;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FilterManager
{
    private static final Logger LOG = LoggerFactory.getLogger(FilterManager.class);
    private static final String AND_FILTER = "and";
    private static final String OR_FILTER = "or";
    private static final String NOT_FILTER = "not";
    private static final String NAND_FILTER = "nand";
    private static final String NOR_FILTER = "nor";

    public static final FilterDeserializer DESERIALIZER = new FilterDeserializer();

    /**
     * Insertion order sets the order of children in the per-game AndFilter, which stops at the
     * first child that hides the game.
     */
    private LinkedList<FilterRule> mFilterRules;

    public FilterManager()
    {
        mFilterRules = new LinkedList<FilterRule>();
        // These rules use FilterMatchers.ALL, so their filters run for every game and ahead of any
        // rule appended later.
        mFilterRules.add(new FilterRule(FilterMatchers.ALL, new GameListFilter()));
        mFilterRules.add(new FilterRule(FilterMatchers.ALL, new HidingFilter()));
        mFilterRules.add(new FilterRule(FilterMatchers.ALL, new HiddenCategoryFilter()));
    }

    static ICompositeFilter parseComposite(final ICompositeFilter filter, final JsonArray array,
                                           final JsonDeserializationContext context) {
        // Each array element must be a JSON object, because getAsJsonObject throws for strings or
        // numbers; children are added in array order.
        for (JsonElement element : array) {
            filter.add(parseFilter(element.getAsJsonObject(), context));
        }
        return filter;
    }

    /**
     * Only the first key found is used, in the order checked below. {"and": [...], "sdk": ...}
     * becomes an AndFilter and the "sdk" value is ignored. An object with none of these keys
     * yields null.
     */
    static IGameFilter parseFilter(final JsonObject container, final JsonDeserializationContext context) {
        final IGameFilter parsed;
        if (container.has(AND_FILTER))
        {
            parsed = parseComposite(new AndFilter(), container.getAsJsonArray(AND_FILTER), context);
        }
        else if (container.has(OR_FILTER))
        {
            parsed = parseComposite(new OrFilter(), container.getAsJsonArray(OR_FILTER), context);
        }
        else if (container.has(NOT_FILTER))
        {
            parsed = parseNot(container.getAsJsonObject(NOT_FILTER), context);
        }
        else if (container.has(NAND_FILTER))
        {
            parsed = parseComposite(new NandFilter(), container.getAsJsonArray(NAND_FILTER), context);
        }
        else if (container.has(NOR_FILTER))
        {
            parsed = parseComposite(new NorFilter(), container.getAsJsonArray(NOR_FILTER), context);
        }
        else if (container.has("sdk"))
        {
            // Leaf values go through the Gson context, which builds the target class with whatever
            // adapter that Gson instance has registered for it, such as
            // DeviceBrandFilter.DESERIALIZER.
            parsed = context.deserialize(container.get("sdk"), SDKFilter.class);
        }
        else if (container.has(DeviceBrandFilter.BRAND_FILTER))
        {
            parsed = context.deserialize(container.get(DeviceBrandFilter.BRAND_FILTER), DeviceBrandFilter.class);
        }
        else if (container.has(DeviceModelFilter.MODEL_FILTER))
        {
            parsed = context.deserialize(container.get(DeviceModelFilter.MODEL_FILTER), DeviceModelFilter.class);
        }
        else if (container.has("texture"))
        {
            parsed = context.deserialize(container.get("texture"), TextureFormatFilter.class);
        }
        else
        {
            parsed = null;
        }
        return parsed;
    }

    private static IGameFilter parseNot(final JsonObject subfilter, final JsonDeserializationContext context)
    {
        // The value of "not" is a single object, not an array; the filter parsed from it becomes
        // the NotFilter's only child.
        return new NotFilter(parseFilter(subfilter, context));
    }

    public void add(final FilterManager otherManager)
    {
        // Appends the other manager's rule objects after this one's, so the two managers then
        // share those FilterRule instances. The other manager's three constructor rules are
        // appended too.
        for (FilterRule rule : otherManager.mFilterRules)
        {
            mFilterRules.add(rule);
        }
    }

    public Set<GameDetails> getFilteredList(final @Nonnull Set<GameDetails> games,
                                            final @Nonnull IGameFilterContext deviceContext)
    {
        // A HashSet, so the result keeps no input order and collapses games that are equal under
        // GameDetails equality.
        final Set<GameDetails> visibleGames = new HashSet<>();
        for (GameDetails game : games)
        {
            // The filter is built anew for each game from the rules whose matchers accept that
            // game.
            final IGameFilter filters = getFiltersForGame(game);
            if (filters.canShow(game, deviceContext))
            {
                LOG.debug("Adding [" + game.getName() + "] to visible game list");
                visibleGames.add(game);
            }
        }
        return visibleGames;
    }

    IGameFilter getFiltersForGame(final GameDetails game)
    {
        final AndFilter filters = new AndFilter();
        for (FilterRule rule : mFilterRules)
        {
            if (rule.matches(game))
            {
                // Each matching rule adds its whole AndFilter as one child, so that rule's filters
                // stay grouped together.
                filters.add(rule.getFilter());
            }
        }
        return filters;
    }

    public static class FilterDeserializer implements JsonDeserializer
    {
        public static final String FILTERS_KEY = "filters";
        private static final String GAME_KEY = "game";
        private static final String CATEGORY_KEY = "category";
        private static final String GAME_TYPE_KEY = "gameType";
        private static final String MODULE_ID_KEY = "mid";
        private static final String COMPONENT_ID_KEY = "cid";

        private FilterDeserializer()
        {
        }

        private FilterRule parseRule(final JsonElement json, final JsonDeserializationContext context) {
            // Each rule object carries matcher keys, such as "category" or "game". Beside them it
            // holds either a "filters" array, whose entries are ANDed, or a single filter key in
            // the same object.
            final JsonObject container = json.getAsJsonObject();
            final IFilterMatcher matcher = parseMatcher(container);
            final FilterRule rule = new FilterRule(matcher);
            final IGameFilter filter;
            if (container.has(FILTERS_KEY))
            {
                filter = parseComposite(new AndFilter(), container.getAsJsonArray(FILTERS_KEY), context);
            }
            else
            {
                filter = parseFilter(container, context);
            }
            rule.addFilter(filter);
            return rule;
        }

        public FilterManager parseManager(final JsonElement json, final Type typeOfT,
                final JsonDeserializationContext context) throws JsonParseException {
            // Starts from a manager that already has the three default rules, so the parsed rules
            // come after them.
            final FilterManager manager = new FilterManager();
            for (JsonElement element : json.getAsJsonArray())
            {
                final FilterRule rule = parseRule(element, context);
                manager.mFilterRules.add(rule);
            }
            return manager;
        }

        IFilterMatcher parseMatcher(final JsonObject container) {
            final IFilterMatcher parsed;
            if (container.has(CATEGORY_KEY))
            {
                // getAsInt throws for non-numeric values. A category id of zero or below falls
                // back to FilterMatchers.ALL, so the rule applies to every game.
                final int categoryId = container.get(CATEGORY_KEY).getAsInt();
                if (categoryId > 0)
                {
                    parsed = new CategoryFilterMatcher(categoryId);
                }
                else
                {
                    parsed = FilterMatchers.ALL;
                }
            }
            else
            {
                // Without "category", the first usable key wins, in this order: gameType, then mid
                // with cid, then game. A present but unusable key falls through to the next check,
                // for example a gameType that GameType.parse returns null for, or mid 12 with cid
                // 0.
                if (container.has(GAME_TYPE_KEY))
                {
                    final GameType gameType = GameType.parse(container.get(GAME_TYPE_KEY).getAsString());
                    if (gameType != null)
                    {
                        return new GameTypeFilterMatcher(gameType);
                    }
                }
                if (container.has(MODULE_ID_KEY) && container.has(COMPONENT_ID_KEY))
                {
                    final int moduleId = container.get(MODULE_ID_KEY).getAsInt();
                    final int componentId = container.get(COMPONENT_ID_KEY).getAsInt();
                    if ((moduleId > 0) && (componentId > 0))
                    {
                        final ModuleIdentifier gameId = ModuleIdentifier.of(moduleId, componentId);
                        return new GameIdFilterMatcher(gameId);
                    }
                }
                if (container.has(GAME_KEY))
                {
                    final String gameName = container.get(GAME_KEY).getAsString();
                    if (StringUtils.hasValue(gameName))
                    {
                        return new GameNameFilterMatcher(gameName);
                    }
                }
                // If we don't recognize it, don't show anything.
                parsed = FilterMatchers.NOTHING;
            }
            return parsed;
        }

        @Override
        public Object deserialize(final JsonElement json, final Type typeOfT,
                final JsonDeserializationContext context) throws JsonParseException {
            return parseManager(json, typeOfT, context);
        }
    }
}
