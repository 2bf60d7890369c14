/*
 * Reports view actions to the Google Play services App Indexing API while the activity is visible.
 * There is one action for the app as a whole and one for each entry in two parallel machine
 * arrays. onCreate builds the API client, onStart connects it and starts every action, and onStop
 * ends the same actions before disconnecting; it rebuilds them from the same title and URL values.
 * The plugin is a lazily created singleton, so one client and one set of arrays serve the whole
 * activity. Calls must come in the order onCreate, onStart, onStop, because the client is null
 * until onCreate.
 */
package com.renbevo.plugins;

import android.app.Activity;
import android.net.Uri;

import com.google.android.gms.appindexing.Action;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.common.api.GoogleApiClient;
import com.unity3d.player.UnityPlayer;

public class AppIndexingPlugin extends UnityPlugin {
    /**
     * Set by the first instance() call; later calls return this object.
     */
    private static AppIndexingPlugin instance;
    /**
     * Null until onCreate runs; onStart and onStop both use it, so they fail if called before
     * onCreate.
     */
    private GoogleApiClient mClient;
    /**
     * Title of the app-level action, which is paired with WEB_URL.
     */
    private String title = "Slots Blaze";
    /**
     * Every action, app-level and per-machine, uses this same app link; only the title and web URL
     * tell the actions apart.
     */
    final static Uri APP_URI = Uri.parse("android-app://com.mirelor.blaze.slots.vegas.android.free/superlucky/slots.app.example");
    /**
     * Web address used only by the app-level action; each machine action takes its URL from
     * machineWebUrls instead.
     */
    final static Uri WEB_URL = Uri.parse("http://slots.app.example/app");

    /**
     * Holds 52 titles, and machineWebUrls below holds 52 URLs matched by index, so entry i of each
     * array forms one action. Both loops run to machineTitles.length. Adding a title without a URL
     * therefore throws ArrayIndexOutOfBoundsException, and reordering only one array pairs titles
     * with the wrong URLs.
     */
    private String[] machineTitles = new String[]{
        "Slots Blaze - PlunderDownUnder",
        "Slots Blaze - TheKingpin",
        "Slots Blaze - TheKrakenUnleashed",
        "Slots Blaze - MagicShow",
        "Slots Blaze - PrizedPups",
        "Slots Blaze - AncientWonders",
        "Slots Blaze - OdinsEpic",
        "Slots Blaze - BlueBadges",
        "Slots Blaze - SuperForce",
        "Slots Blaze - RomaniRoads",
        "Slots Blaze - ValkyriesFlight",
        "Slots Blaze - BlazingWest",
        "Slots Blaze - HeavensCeiling",
        "Slots Blaze - SherlocksQuest",
        "Slots Blaze - MaraudersLoot",
        "Slots Blaze - WingsOfThePhoenix",
        "Slots Blaze - AtlantisLegends",
        "Slots Blaze - MonteCarlo",
        "Slots Blaze - SeasonsRiches",
        "Slots Blaze - CityOfGold",
        "Slots Blaze - DemolitionSpins",
        "Slots Blaze - Sushi7",
        "Slots Blaze - MonetsGarden",
        "Slots Blaze - ReelInked",
        "Slots Blaze - ZooTrip",
        "Slots Blaze - RioNights",
        "Slots Blaze - SlotsOfFish",
        "Slots Blaze - ClassicClassroom",
        "Slots Blaze - LordOfMagic",
        "Slots Blaze - FeelingLucky",
        "Slots Blaze - KissOfARose",
        "Slots Blaze - WingsOfIsis",
        "Slots Blaze - Cyrano",
        "Slots Blaze - LuckyCats",
        "Slots Blaze - IndependenceDay",
        "Slots Blaze - VaultRaider",
        "Slots Blaze - MayanRevenge",
        "Slots Blaze - SlotsCars",
        "Slots Blaze - PrairiePassion",
        "Slots Blaze - FlappersFancy",
        "Slots Blaze - LoveSick",
        "Slots Blaze - ExtremeEmeralds",
        "Slots Blaze - MedusasTreasure",
        "Slots Blaze - BellesAndSpells",
        "Slots Blaze - MammothMeltdown",
        "Slots Blaze - CasinoReels",
        "Slots Blaze - WizardOfOz",
        "Slots Blaze - SirenSong",
        "Slots Blaze - FruitSlots",
        "Slots Blaze - WildGame",
        "Slots Blaze - CasinoRoyale",
        "Slots Blaze - DollaBillz"
    };

    // web URLs matching machineTitles by index
    private String[] machineWebUrls = new String[]{
        "http://slots.app.example/?g=eyJ2Ijo1LCJleHBpcmVzIjosInNjZW5lIjoiUGx1bmRlckRvd25VbmRlciJ9",
        "http://slots.app.example/?g=eyJ2Ijo1LCJleHBpcmVzIjosInNjZW5lIjoiVGhlS2luZ3BpbiJ9",
        "http://slots.app.example/?g=eyJ2Ijo1LCJleHBpcmVzIjosInNjZW5lIjoiVGhlS3Jha2VuVW5sZWFzaGVkIn0%3d",
        "http://slots.app.example/?g=eyJ2Ijo1LCJleHBpcmVzIjosInNjZW5lIjoiTWFnaWNTaG93In0%3d",
        "http://slots.app.example/?g=eyJ2Ijo1LCJleHBpcmVzIjosInNjZW5lIjoiUHJpemVkUHVwcyJ9",
        "http://slots.app.example/?g=eyJ2Ijo1LCJleHBpcmVzIjosInNjZW5lIjoiQW5jaWVudFdvbmRlcnMifQ%3d%3d",
        "http://slots.app.example/?g=eyJ2Ijo1LCJleHBpcmVzIjosInNjZW5lIjoiT2RpbnNFcGljIn0%3d",
        "http://slots.app.example/?g=eyJ2Ijo1LCJleHBpcmVzIjosInNjZW5lIjoiQmx1ZUJhZGdlcyJ9",
        "http://slots.app.example/?g=eyJ2Ijo1LCJleHBpcmVzIjosInNjZW5lIjoiU3VwZXJGb3JjZSJ9",
        "http://slots.app.example/?g=eyJ2Ijo1LCJleHBpcmVzIjosInNjZW5lIjoiUm9tYW5pUm9hZHMifQ%3d%3d",
        "http://slots.app.example/?g=eyJ2Ijo1LCJleHBpcmVzIjosInNjZW5lIjoiVmFsa3lyaWVzRmxpZ2h0In0%3d",
        "http://slots.app.example/?g=eyJ2Ijo1LCJleHBpcmVzIjosInNjZW5lIjoiQmxhemluZ1dlc3QifQ%3d%3d",
        "http://slots.app.example/?g=eyJ2Ijo1LCJleHBpcmVzIjosInNjZW5lIjoiSGVhdmVuc0NlaWxpbmcifQ%3d%3d",
        "http://slots.app.example/?g=eyJ2Ijo1LCJleHBpcmVzIjosInNjZW5lIjoiU2hlcmxvY2tzUXVlc3QifQ%3d%3d",
        "http://slots.app.example/?g=eyJ2Ijo1LCJleHBpcmVzIjosInNjZW5lIjoiTWFyYXVkZXJzTG9vdCJ9",
        "http://slots.app.example/?g=eyJ2Ijo1LCJleHBpcmVzIjosInNjZW5lIjoiV2luZ3NPZlRoZVBob2VuaXgifQ%3d%3d",
        "http://slots.app.example/?g=eyJ2Ijo1LCJleHBpcmVzIjosInNjZW5lIjoiQXRsYW50aXNMZWdlbmRzIn0%3d",
        "http://slots.app.example/?g=eyJ2Ijo1LCJleHBpcmVzIjosInNjZW5lIjoiTW9udGVDYXJsbyJ9",
        "http://slots.app.example/?g=eyJ2Ijo1LCJleHBpcmVzIjosInNjZW5lIjoiU2Vhc29uc1JpY2hlcyJ9",
        "http://slots.app.example/?g=eyJ2Ijo1LCJleHBpcmVzIjosInNjZW5lIjoiQ2l0eU9mR29sZCJ9",
        "http://slots.app.example/?g=eyJ2Ijo1LCJleHBpcmVzIjosInNjZW5lIjoiRGVtb2xpdGlvblNwaW5zIn0%3d",
        "http://slots.app.example/?g=eyJ2Ijo1LCJleHBpcmVzIjosInNjZW5lIjoiU3VzaGk3In0%3d",
        "http://slots.app.example/?g=eyJ2Ijo1LCJleHBpcmVzIjosInNjZW5lIjoiTW9uZXRzR2FyZGVuIn0%3d",
        "http://slots.app.example/?g=eyJ2Ijo1LCJleHBpcmVzIjosInNjZW5lIjoiUmVlbElua2VkIn0%3d",
        "http://slots.app.example/?g=eyJ2Ijo1LCJleHBpcmVzIjosInNjZW5lIjoiWm9vVHJpcCJ9",
        "http://slots.app.example/?g=eyJ2Ijo1LCJleHBpcmVzIjosInNjZW5lIjoiUmlvTmlnaHRzIn0%3d",
        "http://slots.app.example/?g=eyJ2Ijo1LCJleHBpcmVzIjosInNjZW5lIjoiU2xvdHNPZkZpc2gifQ%3d%3d",
        "http://slots.app.example/?g=eyJ2Ijo1LCJleHBpcmVzIjosInNjZW5lIjoiQ2xhc3NpY0NsYXNzcm9vbSJ9",
        "http://slots.app.example/?g=eyJ2Ijo1LCJleHBpcmVzIjosInNjZW5lIjoiTG9yZE9mTWFnaWMifQ%3d%3d",
        "http://slots.app.example/?g=eyJ2Ijo1LCJleHBpcmVzIjosInNjZW5lIjoiRmVlbGluZ0x1Y2t5In0%3d",
        "http://slots.app.example/?g=eyJ2Ijo1LCJleHBpcmVzIjosInNjZW5lIjoiS2lzc09mQVJvc2UifQ%3d%3d",
        "http://slots.app.example/?g=eyJ2Ijo1LCJleHBpcmVzIjosInNjZW5lIjoiV2luZ3NPZklzaXMifQ%3d%3d",
        "http://slots.app.example/?g=eyJ2Ijo1LCJleHBpcmVzIjosInNjZW5lIjoiQ3lyYW5vIn0%3d",
        "http://slots.app.example/?g=eyJ2Ijo1LCJleHBpcmVzIjosInNjZW5lIjoiTHVja3lDYXRzIn0%3d",
        "http://slots.app.example/?g=eyJ2Ijo1LCJleHBpcmVzIjosInNjZW5lIjoiSW5kZXBlbmRlbmNlRGF5In0%3d",
        "http://slots.app.example/?g=eyJ2Ijo1LCJleHBpcmVzIjosInNjZW5lIjoiVmF1bHRSYWlkZXIifQ%3d%3d",
        "http://slots.app.example/?g=eyJ2Ijo1LCJleHBpcmVzIjosInNjZW5lIjoiTWF5YW5SZXZlbmdlIn0%3d",
        "http://slots.app.example/?g=eyJ2Ijo1LCJleHBpcmVzIjosInNjZW5lIjoiU2xvdHNDYXJzIn0%3d",
        "http://slots.app.example/?g=eyJ2Ijo1LCJleHBpcmVzIjosInNjZW5lIjoiUHJhaXJpZVBhc3Npb24ifQ%3d%3d",
        "http://slots.app.example/?g=eyJ2Ijo1LCJleHBpcmVzIjosInNjZW5lIjoiRmxhcHBlcnNGYW5jeSJ9",
        "http://slots.app.example/?g=eyJ2Ijo1LCJleHBpcmVzIjosInNjZW5lIjoiTG92ZVNpY2sifQ%3d%3d",
        "http://slots.app.example/?g=eyJ2Ijo1LCJleHBpcmVzIjosInNjZW5lIjoiRXh0cmVtZUVtZXJhbGRzIn0%3d",
        "http://slots.app.example/?g=eyJ2Ijo1LCJleHBpcmVzIjosInNjZW5lIjoiTWVkdXNhc1RyZWFzdXJlIn0%3d",
        "http://slots.app.example/?g=eyJ2Ijo1LCJleHBpcmVzIjosInNjZW5lIjoiQmVsbGVzQW5kU3BlbGxzIn0%3d",
        "http://slots.app.example/?g=eyJ2Ijo1LCJleHBpcmVzIjosInNjZW5lIjoiTWFtbW90aE1lbHRkb3duIn0%3d",
        "http://slots.app.example/?g=eyJ2Ijo1LCJleHBpcmVzIjosInNjZW5lIjoiQ2FzaW5vUmVlbHMifQ%3d%3d",
        "http://slots.app.example/?g=eyJ2Ijo1LCJleHBpcmVzIjosInNjZW5lIjoiV2l6YXJkT2ZPeiJ9",
        "http://slots.app.example/?g=eyJ2Ijo1LCJleHBpcmVzIjosInNjZW5lIjoiU2lyZW5Tb25nIn0%3d",
        "http://slots.app.example/?g=eyJ2Ijo1LCJleHBpcmVzIjosInNjZW5lIjoiRnJ1aXRTbG90cyJ9",
        "http://slots.app.example/?g=eyJ2Ijo1LCJleHBpcmVzIjosInNjZW5lIjoiV2lsZEdhbWUifQ%3d%3d",
        "http://slots.app.example/?g=eyJ2Ijo1LCJleHBpcmVzIjosInNjZW5lIjoiQ2FzaW5vUm95YWxlIn0%3d",
        "http://slots.app.example/?g=eyJ2Ijo1LCJleHBpcmVzIjosInNjZW5lIjoiRG9sbGFCaWxseiJ9"
    };

    /**
     * Private so that instance() is the only way to build the plugin; it sets the inherited TAG
     * field to this class's name.
     */
    private AppIndexingPlugin() {
        TAG = "AppIndexingPlugin";
    }

    /**
     * Lazily creates the single instance; ActivityHelper's constructor calls this when it
     * registers its plugins.
     */
    public static AppIndexingPlugin instance() {
        if (instance == null) {
            instance = new AppIndexingPlugin();
        }
        return instance;
    }

    @Override
    public void onCreate(Activity unityActivity, UnityPlayer unityPlayer) {
        // Calls the base class first, then builds a client with only the App Indexing API added.
        // The client is bound to the application context rather than the activity and is not yet
        // connected.
        super.onCreate(unityActivity, unityPlayer);
        mClient = new GoogleApiClient.Builder(unityActivity.getApplicationContext()).addApi(AppIndex.APP_INDEX_API).build();
    }

    @Override
    public void onStart() {
        super.onStart();

        // connect() returns at once and completes asynchronously; the start calls below are issued
        // straight after it.
        mClient.connect();
        // App-level action: the fixed title, with WEB_URL as its web address and APP_URI as its
        // app link.
        Action viewAction = Action.newAction(
            Action.TYPE_VIEW,
            title,
            WEB_URL,
            APP_URI
        );
        // Each start issued here has a matching end call in onStop, built from equal values.
        AppIndex.AppIndexApi.start(mClient, viewAction);

        // For i = 0 the action pairs the first title with the first web URL; with 52 entries this
        // loop issues 52 start calls after the app-level one.
        for (int i = 0; i < machineTitles.length; i++) {
            // Uri.parse keeps the percent escapes in each URL as written.
            Action machineViewAction = Action.newAction(
                Action.TYPE_VIEW,
                machineTitles[i],
                Uri.parse(machineWebUrls[i]),
                APP_URI
            );
            AppIndex.AppIndexApi.start(mClient, machineViewAction);
        }
    }

    @Override
    public void onStop() {
        // Rebuilds the app-level action from the same title and URIs used in onStart, so that end
        // refers to the action that start began.
        Action viewAction = Action.newAction(
            Action.TYPE_VIEW,
            title,
            WEB_URL,
            APP_URI
        );
        AppIndex.AppIndexApi.end(mClient, viewAction);

        // Ends the machine actions in the same index order in which they were started.
        for (int i = 0; i < machineTitles.length; i++) {
            Action machineViewAction = Action.newAction(
                Action.TYPE_VIEW,
                machineTitles[i],
                Uri.parse(machineWebUrls[i]),
                APP_URI
            );
            AppIndex.AppIndexApi.end(mClient, machineViewAction);
        }

        // Disconnects only after every end call has been issued. The base onStop runs last, the
        // reverse of onStart, where the base ran first.
        mClient.disconnect();
        super.onStop();
    }
}
