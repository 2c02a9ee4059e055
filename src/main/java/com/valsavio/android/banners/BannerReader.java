/*
 * Reads a banner config file as UTF-8 text and turns it into a BannerRepository through Gson,
 * using BannerConfigDeserializer for the chosen language.
 */
package com.valsavio.android.banners;

import com.valsavio.android.vfs.IVFile;
import com.valsavio.android.vfs.VFiles;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BannerReader
{
    private static final Logger LOG = LoggerFactory.getLogger(BannerReader.class);

    private final Gson mGson;


    public BannerReader(String lang){

        // Binding the deserializer here makes every fromJson call for BannerRepository use the
        // language-aware parsing.
        mGson = new GsonBuilder()
                .registerTypeAdapter(BannerRepository.class, new BannerConfigDeserializer(lang))
                .create();
    }


    public BannerRepository readBannerConfig(IVFile configFile){

        BannerRepository banners = null;

        try
        {
            String json = VFiles.readUtf8(configFile);
            banners = mGson.fromJson(json, BannerRepository.class);
        }
        catch(IOException ex)
        {
            // Only read failures are caught; a JSON parse failure is not, and propagates to the
            // caller. On a read failure null is returned.
            LOG.warn("Failed to read banner file {" + configFile.getPath() + "}");
        }

        return banners;

    }
}
