/*
 * Builds a BannerRepository from a JSON document that holds a "banners" array, as a Gson
 * deserializer. For each entry it reads the banner type, picks the file name for the language
 * given at construction (falling back to "en"), reads an optional "default" flag and an optional
 * "action" object, and then adds one BannerModel per entry to a new repository. Every entry of one
 * document uses the same language.
 */
package com.valsavio.android.banners;

import com.valsavio.android.banners.actions.BankingAction;
import com.valsavio.android.banners.actions.GameAction;
import com.valsavio.android.banners.actions.IBannerAction;
import com.valsavio.android.banners.actions.ProfileAction;
import com.valsavio.android.banners.actions.RegistrationAction;
import com.valsavio.android.banners.actions.WebPageAction;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BannerConfigDeserializer implements JsonDeserializer<BannerRepository> {

    private static final Logger LOG = LoggerFactory.getLogger(BannerConfigDeserializer.class);

    /**
     * Key looked up inside each entry's "filename" object; fixed for the life of the deserializer.
     */
    private String mCurrentLanguage;

    private static final String WEBPAGE = "webpage";
    private static final String GAME = "game";
    private static final String BANKING = "banking";
    private static final String PROFILE = "profile";
    private static final String REGISTRATION = "registration";

    public BannerConfigDeserializer(String lang){mCurrentLanguage = lang;}

    @Override
    public BannerRepository deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext jsonDeserializationContext) throws JsonParseException {

        BannerRepository bannerRepository = new BannerRepository();
        JsonObject jsonObject = jsonElement.getAsJsonObject();

        // The document must have a "banners" array; Gson returns null for a missing key, and the
        // loop below needs an array to iterate.
        JsonArray banners = jsonObject.getAsJsonArray("banners");

        for(JsonElement e : banners){

            JsonObject bannerJson = e.getAsJsonObject();
            // "type" is required on every entry; BannerType.parse turns any unrecognised string
            // into UNKNOWN rather than failing.
            BannerModel bannerModel = getBannerModel(
                    bannerJson.get("type").getAsString(),
                    getBannerFileNameBasedOnLang(bannerJson),
                    isDefaultBanner(bannerJson),
                    getBannerAction(bannerJson));

            bannerRepository.addBanner(bannerModel);
        }

        return bannerRepository;
    }


    /**
     * Picks the constructor without an action when none was parsed, because the action
     * constructors reject null through Guard.
     */
    private BannerModel getBannerModel(String type, String filename, boolean isDefaultBanner, IBannerAction bannerAction){

        if(bannerAction == null){

            return new BannerModel(filename, BannerType.parse(type), isDefaultBanner);
        }

        return new BannerModel(filename, BannerType.parse(type), bannerAction, isDefaultBanner);
    }


    private IBannerAction getBannerAction(JsonObject b){

        // A missing "action" and an unsupported action type both end as null, which makes the
        // banner image-only.
        if(b.has("action")) return parseActions(b.get("action").getAsJsonObject());
        else return null;
    }


    private boolean isDefaultBanner(JsonObject b){

        // An entry without "default" is treated as a custom banner.
        if(b.has("default")) return b.get("default").getAsBoolean();
        else return false;
    }


    private String getBannerFileNameBasedOnLang(JsonObject b){

        // A missing "filename" gives an empty string, which passes the non-null check in
        // BannerModel.
        if(b.has("filename")) return parseFileName(b.get("filename").getAsJsonObject());
        else return "";
    }


    private String parseFileName(JsonObject lang){

        // Example: with language "de" and {"en":"a.png","de":"b.png"} this returns "b.png"; with
        // language "fr" it falls back to "a.png". If neither key exists, get("en") returns null
        // and reading it as a string fails.
        if(lang.has(mCurrentLanguage))return lang.get(mCurrentLanguage).getAsString();
        else return lang.get("en").getAsString();
    }


    private IBannerAction parseActions(JsonObject action) {

        IBannerAction bankingAction = null;
        // Lowercased so that "Game" or "GAME" still match the lowercase constants.
        String type = action.get("type").getAsString().toLowerCase();

        switch (type) {

            case GAME:

                bankingAction = createGameAction(action);
                break;

            case WEBPAGE:

                bankingAction = createWebpageAction(action);
                break;

            case BANKING:

                bankingAction = createBankingAction();
                break;

            case PROFILE:

                bankingAction = createProfileAction();
                break;

            case REGISTRATION:

                bankingAction = createRegistrationAction();
                break;

            // Logs and leaves the result null, so the banner is still created but without an
            // action.
            default:
                LOG.error("Unsupported banner action : {}", type);
                break;
        }

        return bankingAction;
    }


    private IBannerAction createGameAction(JsonObject value){

        // Both "mid" and "cid" must be present and numeric for a game action.
        int gameModuleId = value.get("mid").getAsInt();
        int gameClientId = value.get("cid").getAsInt();

        return new GameAction(gameModuleId, gameClientId);
    }


    private IBannerAction createWebpageAction(JsonObject value){

        // A webpage action requires a "url" string.
        String url = value.get("url").getAsString();
        return new WebPageAction(url);
    }


    private IBannerAction createBankingAction(){
        return new BankingAction();
    }


    private IBannerAction createProfileAction(){
        return new ProfileAction();
    }


    private IBannerAction createRegistrationAction(){
        return new RegistrationAction();
    }

}
