/*
 * Immutable holder for a navigation URI. Gson builds it through the nested adapter, which the
 * @JsonAdapter annotation installs for this class.
 */
package com.valsavio.android.ue4;

import com.google.gson.JsonParseException;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

@JsonAdapter(NavigateToData.TypeAdapter.class)
class NavigateToData
{
    protected NavigateToData()
    {

    }
    public NavigateToData(String uri)
    {
        mUri = uri;
    }

    public final String getUri()
    {
        return mUri;
    }

    private String mUri;

    static class TypeAdapter extends com.google.gson.TypeAdapter<NavigateToData>
    {
        @Override
        public void write(JsonWriter out, NavigateToData value) throws IOException
        {

        }

        /**
         * Reads one JSON object, keeps the string under "uri" and skips every other member, then
         * rejects a missing or empty value. If "uri" appears twice, the last one wins. Example:
         * {"uri":"/banking","x":1} yields a NavigateToData holding "/banking".
         */
        @Override
        public NavigateToData read(JsonReader in) throws IOException
        {
            String uri = null;
            in.beginObject();

            while (in.hasNext()) {

                switch (in.nextName())
                {
                    case URI:
                       // nextString fails on a JSON null, object or array, so uri stays null only
                       // when the member is absent.
                       uri = in.nextString();
                        break;

                        default:
                            in.skipValue();
                            break;
                }
            }
            in.endObject();

            if (uri == null)
            {
                throw new JsonParseException("Required field '" + URI + "' is missing.");
            }

            if (uri.equals("")) {
                throw new JsonParseException("Required field '" + URI + "' is empty.");
            }



            return new NavigateToData(uri);
        }

        private static final String URI = "uri";
    }
}
