package androidx.preference;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.XmlResourceParser;
import android.util.AttributeSet;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for androidx's preference manager: names the SharedPreferences file that preferences
 * persist to (the package's default file until setSharedPreferencesName) and inflates preference
 * XML.
 */
public class PreferenceManager {
    private final Context context;
    private String sharedPreferencesName;

    PreferenceManager(Context context) {
        this.context = context;
        sharedPreferencesName = context.getPackageName() + "_preferences";
    }

    public void setSharedPreferencesName(String name) {
        sharedPreferencesName = name;
    }

    public SharedPreferences getSharedPreferences() {
        return context.getSharedPreferences(sharedPreferencesName, Context.MODE_PRIVATE);
    }

    public SharedPreferences j() {
        return getSharedPreferences();
    }

    Context getContext() {
        return context;
    }

    /** The preferences that the XML lists under its root, in order. */
    List<Preference> inflate(int xmlResId) throws Exception {
        List<Preference> preferences = new ArrayList<>();
        try (XmlResourceParser parser = context.getResources().getXml(xmlResId)) {
            AttributeSet attrs = Xml.asAttributeSet(parser);
            for (int type = parser.next(); type != XmlPullParser.END_DOCUMENT; type = parser.next()) {
                // Only direct children of the root are read, so preferences nested in a category
                // are skipped and any unknown tag becomes a plain row; androidx builds the whole
                // tree.
                if (type != XmlPullParser.START_TAG || parser.getDepth() != 2) {
                    continue;
                }
                Preference preference;
                switch (parser.getName()) {
                    case "ListPreference":
                        preference = new ListPreference(this, attrs);
                        break;
                    case "CheckBoxPreference":
                        preference = new CheckBoxPreference(this, attrs);
                        break;
                    default:
                        preference = new Preference(this, attrs);
                }
                preferences.add(preference);
            }
        }
        return preferences;
    }
}
