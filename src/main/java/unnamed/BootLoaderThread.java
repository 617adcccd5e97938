/*
 * Runs the boot-time update check on its own thread: it sets up a 1920x1080 drawing surface, then
 * skips straight to normal playback unless the player reports profile 2 and update checking is
 * enabled. Otherwise it posts an XML description of the disc, player and storage to a host read
 * from a bundled resource, under a timer that can resume playback if the reply is slow. The reply
 * is parsed into a BootConfig whose flags and URLs drive a chain of lazily built screens (update,
 * progress, storage error, no storage, error), while key events go to whichever screen is active.
 * Screens and the download report back through the UpdateListener methods, and most failure paths
 * end in continueDisc, which frees the UI and starts the app or title named by the first xlet
 * argument. The synchronized finished flag is shared between the timer thread and this one so a
 * failure after the timeout is not acted on twice.
 */
package unnamed;

import com.aacsla.bluray.mc.ManagedCopy;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Timer;

import javax.tv.service.SIManager;
import javax.tv.service.selection.ServiceContext;
import javax.tv.service.selection.ServiceContextFactory;
import javax.tv.xlet.XletContext;

import org.bluray.net.BDLocator;
import org.bluray.storage.BindingunitDataAreaInfo;
import org.bluray.storage.PersistentDataAreaInfo;
import org.bluray.storage.StorageManager;
import org.bluray.system.RegisterAccess;
import org.bluray.ti.Disc;
import org.bluray.ti.DiscManager;
import org.bluray.ti.Title;
import org.bluray.ti.selection.TitleContext;
import org.bluray.vfs.VFSManager;
import org.dvb.application.AppAttributes;
import org.dvb.application.AppID;
import org.dvb.application.AppProxy;
import org.dvb.application.AppsDatabase;
import org.dvb.application.CurrentServiceFilter;

public final class BootLoaderThread extends Thread implements UpdateListener, KeyListener {

    /**
     * Used for the xlet arguments and service context, and handed to DiscServices, BootConfig and
     * BootLoaderClient.
     */
    private XletContext context;
    /**
     * Created on first use by getSettings and shared by every caller; each caller calls load()
     * again before reading.
     */
    private Settings settings;
    /**
     * Set once the timeout has fired; a late server response is then ignored.
     */
    private boolean finished;
    /**
     * Stays null until the server reply has been received and parsed in runBootLoader, so
     * everything that reads it (screen sizes, checkStorage, switchScreen, requestVfsUpdate) only
     * works after that point.
     */
    private BootConfig config;
    /**
     * Target of keyPressed; replaced only by switchScreen and hidden by continueDisc.
     */
    private Screen activeScreen;
    /**
     * Each screen field is built on first need from its layout URL and then reused; continueDisc
     * disposes whichever ones exist.
     */
    private Screen storageErrorScreen;
    private Screen noStorageScreen;
    private Screen updateScreen;
    private Screen progressScreen;
    private Screen errorScreen;
    /**
     * Created in run before either early exit and shared by every screen this class builds.
     */
    private OverlayCanvas canvas;
    /**
     * Created on the first switchScreen call from config.stateId; whether it already existed also
     * decides if the new screen is shown at once.
     */
    private McState mcState;
    /**
     * Static and set from the "logging" setting in run; when true, logMessage also draws text on
     * the screen.
     */
    private static boolean logging = false;
    /**
     * Vertical position of the next on-screen log line.
     */
    private static int logY = 100;
    /**
     * First value parsed from the bundled resource, or an empty string when that value is null.
     */
    private String serverHost;
    /**
     * At 24 points it matches the 24-pixel step logMessage adds to logY per line.
     */
    private static final Font labelFont = new Font("SansSerif", Font.PLAIN, 24);

    /**
     * Only stores the context; all work happens in run once the thread is started.
     */
    public BootLoaderThread(XletContext ctx) {
        this.context = ctx;
    }

    /**
     * @return The boot configuration data
     */
    public final BootConfig getConfig() {
        return config;
    }

    /**
     * Any exception thrown here, including one rethrown by runBootLoader, is logged and normal
     * playback resumes.
     */
    public final void run() {
        try {
            Settings runSettings;
            runSettings = getSettings();
            runSettings.load();
            logging = runSettings.getBoolean("logging", false);

            // Initialize display region
            GraphicsHelper.init();
            GraphicsHelper.show();
            GraphicsHelper.addKeyListener(this);
            // The surface is a fixed 1920x1080, independent of the screen size later read from
            // config.
            Display.image = GraphicsHelper.createImage(1920, 1080);
            Display.graphics = (Graphics2D) Display.image.getGraphics();
            Display.width = 1920;
            Display.height = 1080;
            Display.init();

            canvas = new OverlayCanvas();

            // Anything other than exactly "YES", including a missing property (null), skips the
            // update check entirely.
            if (!"YES".equals(System.getProperty("bluray.profile.2"))) {
                logMessage("Not profile 2");
                continueDisc();
                return;
            }

            // Loads the shared settings again before reading the update flag, which defaults to
            // true when absent.
            Settings checkSettings;
            checkSettings = getSettings();
            checkSettings.load();
            if (!checkSettings.getBoolean("updateCheckingEnabled", true)) {
                logMessage("No update check enabled");
                continueDisc();
                return;
            }

            // Must come before runBootLoader, because switchScreen reads and sets state ids
            // through DiscServices.
            DiscServices.init(context, null);

            runBootLoader();
        } catch (Exception ex) {
            logException(ex);
            continueDisc();
            return;
        }
    }

    /**
     * Key presses that arrive before any screen has been activated are dropped.
     */
    public final void keyPressed(KeyEvent evt) {
        if (activeScreen != null) {
            activeScreen.handleKey(evt.getKeyCode());
        }
    }

    public final void keyTyped(KeyEvent evt) {
    }

    public final void keyReleased(KeyEvent evt) {
    }

    /**
     * Dereferences config, so it is only valid once the server reply has been parsed.
     */
    public final int getScreenWidth() {
        return config.screenWidth;
    }

    public final int getScreenHeight() {
        return config.screenHeight;
    }

    /**
     * Performs storage checks. If insufficient storage space is detected, a
     * storage screen is displayed. Otherwise, processing continues with the
     * update.
     */
    public final void checkStorage() {
        // Any exception in the checks or in building a screen is logged and playback continues.
        try {
            logMessage("Performing storage check");

            boolean hasLocalStorage;
            hasLocalStorage = hasLocalStorage();
            long freeSpace;
            freeSpace = getFreeBudaSpace();
            long requiredSpace;
            requiredSpace = config.getRequiredSpace();
            logMessage("Storage present " + hasLocalStorage);
            logMessage("Space available " + freeSpace);
            logMessage("Space required " + requiredSpace);
            boolean enoughSpaceAvailable;
            // Both tests must pass: a storage level of "0" fails even with free space, and with
            // storage present, 300 free against 500 required fails the size test.
            enoughSpaceAvailable = hasLocalStorage && freeSpace >= requiredSpace;
            logMessage("Enough space available? " + enoughSpaceAvailable);
            if (enoughSpaceAvailable) {
                // With the update screen turned off, the download starts immediately without
                // asking.
                if (!config.showUpdateScreen) {
                    showStatusAndStart();
                    return;
                }

                if (updateScreen == null) {
                    ScreenLayout layout;
                    // fetchAndParseUrl returns null when the layout can't be read, and the screen
                    // is then built with that null layout.
                    layout = fetchAndParseUrl(config.updateScreenUrl);
                    updateScreen = new UpdateScreen(canvas, this, layout);
                }
                switchScreen(updateScreen);
                return;
            }

            // When storage errors are not to be shown, a lack of space just resumes playback.
            if (!config.showStorageError) {
                continueDisc();
                return;
            }
            Screen storageScreen;
            // Decides which message applies: storage present but too small, or no storage at all.
            if (hasLocalStorage()) {
                if (storageErrorScreen == null) {
                    ScreenLayout layout1;
                    layout1 = fetchAndParseUrl(config.storageErrorScreenUrl);
                    storageErrorScreen = new StorageErrorScreen(canvas, this, layout1);
                }
                storageScreen = storageErrorScreen;
            } else {
                if (noStorageScreen == null) {
                    ScreenLayout layout2;
                    layout2 = fetchAndParseUrl(config.noStorageScreenUrl);
                    noStorageScreen = new NoStorageScreen(canvas, this, layout2);
                }
                storageScreen = noStorageScreen;
            }

            switchScreen(storageScreen);
        } catch (Exception ex) {
            logException(ex);
            continueDisc();
        }
    }

    /**
     * The progress screen is optional, but the download thread is started in both cases and is
     * given this object.
     */
    public final void showStatusAndStart() {
        if (config.showProgress) {
            if (progressScreen == null) {
                String progressUrl;
                progressUrl = config.progressScreenUrl;
                ScreenLayout layout;
                layout = fetchAndParseUrl(progressUrl);
                progressScreen = new ProgressScreen(canvas, this, layout);
            }
            switchScreen(progressScreen);
        }
        // Started after the screen switch, so progressScreen already exists when updateProgress
        // first forwards a value to it.
        new DownloadThread(this).start();
    }

    /**
     * Initiates an update of the VFS with the downloaded files.
     */
    public final void requestVfsUpdate() {
        // Hands the absolute manifest and signature paths to VFSManager, then starts the title
        // from config; if either step throws, normal playback resumes instead.
        try {
            System.out.println("BUMF: " + config.manifestFile.getAbsolutePath());
            System.out.println("BUSF: " + config.signatureFile.getAbsolutePath());
            String manifestPath;
            manifestPath = config.manifestFile.getAbsolutePath();
            String signaturePath;
            signaturePath = config.signatureFile.getAbsolutePath();
            VFSManager.getInstance().requestUpdating(manifestPath, signaturePath, true);
            launchTitle(config.titleAfterUpdate);
        } catch (Exception ex) {
            logException(ex);
            continueDisc();
        }
    }

    /**
     * Implementation of UpdateListener interface.
     */
    public final void handleFailure(Exception ex) {
        // The error screen is built once and reused on later failures; with it disabled, playback
        // simply continues.
        logException(ex);
        if (config.showErrorScreen) {
            if (errorScreen == null) {
                String errorUrl;
                errorUrl = config.errorScreenUrl;
                ScreenLayout layout;
                layout = fetchAndParseUrl(errorUrl);
                errorScreen = new ErrorScreen(canvas, this, layout);
            }
            switchScreen(errorScreen);
        } else {
            continueDisc();
        }
    }

    /**
     * Implementation of UpdateListener interface.
     */
    public final void resumeDisc() {
        continueDisc();
    }

    /**
     * Implementation of UpdateListener interface.
     */
    public final void updateProgress(long progress) {
        // Only set when config.showProgress was true; the field is only ever assigned a
        // ProgressScreen, which keeps the cast valid.
        if (progressScreen != null) {
            ((ProgressScreen) progressScreen).setProgress(progress);
        }
    }

    /**
     * Retrieves the free space in the binding unit data area.
     *
     * @return The amount of free BUDA space.
     */
    private static long getFreeBudaSpace() {
        StorageManager storageManager;
        storageManager = StorageManager.getInstance();
        // Free bytes of the binding unit data area as reported by StorageManager.
        return storageManager.getBindingunitDataAreaInfo().getFreeSpace();
    }

    /**
     * @return true if local disk storage is available
     */
    private boolean hasLocalStorage() {
        int diskSpaceLevel;
        // A missing or non-numeric property yields -1; e.g. "2" means storage is present, while
        // "0", "abc" or null mean it is not.
        diskSpaceLevel = parseIntOr(System.getProperty("bluray.localstorage.level"), -1);
        boolean hasLocalStorage;
        hasLocalStorage = diskSpaceLevel > 0;
        return hasLocalStorage;
    }

    /**
     * Makes screen the active screen after making sure the player state for config.stateId is both
     * current and pending.
     */
    private void switchScreen(Screen screen) {
        // Records whether this is the first call, before mcState is created below.
        boolean stateExisted;
        stateExisted = mcState != null;

        if (mcState == null) {
            mcState = new ScreenState(this, config.stateId);
        }

        boolean stateActive;
        // The state counts as active only when both the current and the pending id equal
        // mcState.id; otherwise setState is requested with 0.
        stateActive = DiscServices.getCurrentStateId() == mcState.id
                && DiscServices.getPendingStateId() == mcState.id;

        if (!stateActive) {
            DiscServices.setState(mcState.id, 0, mcState);
        }

        // Switching to the screen that is already active refreshes it instead of hiding and
        // showing it.
        if (activeScreen == screen) {
            activeScreen.refresh();
            return;
        }

        if (activeScreen != null) {
            activeScreen.hide();
        }

        activeScreen = screen;
        // On the first call the screen is only made active; show() is not called here.
        if (stateExisted) {
            activeScreen.show();
        }
    }

    /**
     * Posts a description of the player and disc to the update server and parses the reply into
     * config. A timer bounds the wait; its task, once begun, resumes playback.
     */
    private void runBootLoader() throws Exception {
        // Created outside the try so the catch block can cancel it as well.
        Timer timer;
        timer = new Timer();

        try {
            HttpPoster httpPoster;
            httpPoster = new HttpPoster();

            TimeoutTask task;
            task = new TimeoutTask(this, null);

            Settings timeoutSettings;
            timeoutSettings = getSettings();
            timeoutSettings.load();
            // Timeout setting is in seconds, default 5, giving 5000 ms; scheduling it first means
            // reading the resource, building the request and the POST all count against it.
            timer.schedule(task, timeoutSettings.getInt("timeout", 5) * 1000);

            ResourceReader resourceReader;
            // The bundled resource is XML whose first parsed value is the server host.
            resourceReader = new ResourceReader("com/lormevio/fox/bluray.BDLiveReadyXlet.perm");
            String xml;
            xml = ResourceReader.read(resourceReader.resource).toString();

            XmlHandler xmlHandler;
            xmlHandler = new XmlHandler();

            XmlParser.parse(xml, xmlHandler);

            String host;
            host = (String) xmlHandler.values.get(0);
            serverHost = host == null ? "" : host;

            String serverUrl;
            serverUrl = "https://" + serverHost + "/BDLiveServices/Service.asmx/BootLoader";

            logMessage(serverUrl);

            BootLoaderClient bootLoaderClient;
            // Receives the same shared Settings instance used elsewhere in this class.
            bootLoaderClient = new BootLoaderClient(context, serverHost, getSettings());

            StringBuffer stringBuffer;
            stringBuffer = new StringBuffer();
            UpdateInfo updateInfo;
            updateInfo = new UpdateInfo();

            String upcIsan;
            upcIsan = BootLoaderClient.getIsan(serverHost);

            System.out.println(upcIsan);

            // Build XML request
            stringBuffer.append("xmlString=");
            stringBuffer.append("<update version=\"");
            // UpdateInfo is appended through its string form, here as the version attribute and
            // again as the UpdateVersion element.
            stringBuffer.append(updateInfo);
            stringBuffer.append("\" versionId=\"");
            String versionId;
            versionId = updateInfo.getVersionId();
            // Without this, StringBuffer would append the text "null" for a missing version id.
            if (versionId == null) {
                versionId = "00000000-0000-0000-0000-000000000000";
            }

            stringBuffer.append(versionId);
            stringBuffer.append("\" language=\"");
            stringBuffer.append(LanguageCodes.getPlayerLanguage());
            stringBuffer.append("\">");

            // Disc section
            stringBuffer.append("<Disc>");
            stringBuffer.append("<VolumeId>");
            stringBuffer.append(BootLoaderClient.getVolumeId());
            stringBuffer.append("</VolumeId>");
            stringBuffer.append("<OrganizationId>");
            stringBuffer.append(bootLoaderClient.getOrganizationId());
            stringBuffer.append("</OrganizationId>");
            stringBuffer.append("<DiscId>");
            DiscManager discManager;
            discManager = DiscManager.getDiscManager();
            Disc currentDisc;
            currentDisc = discManager.getCurrentDisc();
            String discId;
            discId = currentDisc.getId();
            String lowerCaseDiscId;
            // Disc id is sent in lower case.
            lowerCaseDiscId = discId.toLowerCase();
            stringBuffer.append(lowerCaseDiscId);
            stringBuffer.append("</DiscId>");
            stringBuffer.append("<ISAN>");
            stringBuffer.append(upcIsan);
            stringBuffer.append("</ISAN>");
            stringBuffer.append("<PMSN>");
            stringBuffer.append(DeviceId.getMediaSerialNumber());
            stringBuffer.append("</PMSN>");
            stringBuffer.append("</Disc>");

            // Customer section
            stringBuffer.append("<CustomerId>");
            String customerId;
            customerId = "00000000-0000-0000-0000-000000000000";
            stringBuffer.append(customerId);
            stringBuffer.append("</CustomerId>");

            // Update Version section
            stringBuffer.append("<UpdateVersion>");
            stringBuffer.append(updateInfo);
            stringBuffer.append("</UpdateVersion>");

            // Player section
            stringBuffer.append("<Player>");
            int psrValue;

            // Menu language
            stringBuffer.append("<MenuLanguage>");
            String menuLanguage;
            menuLanguage = LanguageCodes.getPlayerLanguage();
            stringBuffer.append(menuLanguage);
            stringBuffer.append("</MenuLanguage>");

            // Audio language
            stringBuffer.append("<AudioLanguage>");
            // PSR 16, 17 and 19 are decoded with LanguageCodes: three bytes for the languages, two
            // for the country, last character in the lowest byte, so 0x414243 gives "ABC".
            psrValue = RegisterAccess.getInstance().getPSR(16);
            String audioLanguage;
            audioLanguage = LanguageCodes.decodeLanguage(psrValue, 3);
            stringBuffer.append(audioLanguage);
            stringBuffer.append("</AudioLanguage>");

            // Subtitle language
            stringBuffer.append("<SubtitleLanguage>");
            psrValue = RegisterAccess.getInstance().getPSR(17);
            String subtitleLanguage;
            subtitleLanguage = LanguageCodes.decodeLanguage(psrValue, 3);
            stringBuffer.append(subtitleLanguage);
            stringBuffer.append("</SubtitleLanguage>");

            // Country code
            stringBuffer.append("<CountryCode>");
            psrValue = RegisterAccess.getInstance().getPSR(19);
            String countryCode;
            countryCode = LanguageCodes.decodeLanguage(psrValue, 2);
            stringBuffer.append(countryCode);
            stringBuffer.append("</CountryCode>");

            // Region Code
            stringBuffer.append("<RegionCode>");
            psrValue = RegisterAccess.getInstance().getPSR(20);
            String regionCode;
            // PSR 20 of 1 gives "A", 2 gives "B", and any other value, such as 0 or 4, gives "C".
            regionCode = psrValue == 1 ? "A" : psrValue == 2 ? "B" : "C";
            stringBuffer.append(regionCode);
            stringBuffer.append("</RegionCode>");

            // BUDA Performance Level
            stringBuffer.append("<BUDAPerformance>");
            String diskStorageLevel;
            diskStorageLevel = System.getProperty("bluray.localstorage.level");
            // Sent raw; when the property is missing, StringBuffer appends "null".
            stringBuffer.append(diskStorageLevel);
            stringBuffer.append("</BUDAPerformance>");

            // BUDA Size
            stringBuffer.append("<BUDASize>");
            StorageManager storageManager;
            storageManager = StorageManager.getInstance();
            BindingunitDataAreaInfo budaInfo;
            budaInfo = storageManager.getBindingunitDataAreaInfo();
            long budaSize;
            budaSize = budaInfo.getTotalSpace();
            stringBuffer.append(budaSize);
            stringBuffer.append("</BUDASize>");

            // BUDA Free Space
            stringBuffer.append("<BUDAFreeSpace>");
            long budaFreeSpace;
            budaFreeSpace = getFreeBudaSpace();
            stringBuffer.append(budaFreeSpace);
            stringBuffer.append("</BUDAFreeSpace>");

            // ADA Size
            stringBuffer.append("<ADASize>");
            storageManager = StorageManager.getInstance();
            PersistentDataAreaInfo adaInfo;
            adaInfo = storageManager.getPersistentDataAreaInfo();
            long adaSize;
            adaSize = adaInfo.getTotalSpace();
            stringBuffer.append(adaSize);
            stringBuffer.append("</ADASize>");

            // ADA Free Space
            stringBuffer.append("<ADAFreeSpace>");
            storageManager = StorageManager.getInstance();
            PersistentDataAreaInfo persistentDataAreaInfo = storageManager.getPersistentDataAreaInfo();
            long freeAdaSpace;
            freeAdaSpace = persistentDataAreaInfo.getFreeSpace();
            stringBuffer.append(freeAdaSpace);
            stringBuffer.append("</ADAFreeSpace>");

            // Managed Copy Capability
            stringBuffer.append("<ManagedCopyCapability>");
            ManagedCopy managedCopy;
            managedCopy = new ManagedCopy();
            boolean managedCopySupport;
            managedCopySupport = managedCopy.IsMCMSupported();
            stringBuffer.append(managedCopySupport);
            stringBuffer.append("</ManagedCopyCapability>");

            stringBuffer.append("</Player>");

            String extraSectionXmlToAppend;
            // Extra XML is placed after the Player section and before the closing update tag.
            extraSectionXmlToAppend = ExtraXmlSection.toXml();

            stringBuffer.append(extraSectionXmlToAppend);
            stringBuffer.append("</update>");

            logMessage(stringBuffer.toString());
            int responseCode;
            // bootLoaderClient is passed as the RequestHeaders whose name and value lists become
            // the request headers.
            responseCode = httpPoster.postXml(serverUrl, bootLoaderClient, stringBuffer.toString());

            // Any status but 200 is thrown and handled by the catch below.
            if (responseCode != HttpURLConnection.HTTP_OK)
            {
                throw new IOException("HTTP error " + responseCode);
            }

            // Stops the timer thread; the task itself is cancelled next so its result can be
            // checked.
            timer.cancel();
            // Once the timeout has run or begun, its task can't be cancelled and it continues playback.
            if (!task.cancel()) {
                return;
            }
            // config is created only here, so any earlier failure leaves it null.
            config = new BootConfig(context);
            String updaterResponse;
            updaterResponse = httpPoster.readResponseBody();

            logMessage(updaterResponse);

            XmlParser.parse(updaterResponse, config);

            // Only status 100 goes on; e.g. a reply with 200 is treated as a failure.
            if (config.statusCode != 100) {
                throw new IOException("Status code " + config.statusCode);
            }

            boolean shouldRegisterManagedCopy;
            // Managed copy is registered when any screen flag is set; continueDisc unregisters it.
            shouldRegisterManagedCopy = config.showProgress || config.showStorageError || config.showErrorScreen
                    || config.showUpdateScreen;
            if (shouldRegisterManagedCopy) {
                ManagedCopyHolder.instance = new ManagedCopyHolder(config.managedCopyConfig);
                ManagedCopyHolder.instance.register();
            }

            // checkStorage handles its own exceptions, so failures from here on do not reach the
            // catch below.
            checkStorage();
        } catch (Exception ex) {
            // After a timeout has marked this finished, playback has already resumed, so the
            // exception is dropped; otherwise it is rethrown to run, which continues the disc.
            logException(ex);
            timer.cancel();

            if (!isFinished()) {
                throw ex;
            }
        }
    }

    /**
     * Releases screens, graphics, the key listener, DiscServices and managed copy, then picks the
     * target from the first xlet argument: "0x4001" starts the app with AID 0x4001 (16385), "3"
     * starts title 3, and a non-numeric value starts title 0.
     */
    public final void continueDisc() {
        try {
            logMessage("Continue Normal Disc Execution");
            if (activeScreen != null) {
                activeScreen.hide();
            }

            System.out.println("Unload UI resources");

            // Each call skips screens that were never built.
            disposeScreen(storageErrorScreen);
            disposeScreen(noStorageScreen);
            disposeScreen(updateScreen);
            disposeScreen(progressScreen);
            disposeScreen(errorScreen);

            // The graphics context is released before the image it draws on, and both fields are
            // nulled so a second call does nothing.
            if (Display.graphics != null) {
                Display.graphics.dispose();
                Display.graphics = null;
            }

            if (Display.image != null) {
                GraphicsHelper.disposeImage(Display.image);
                Display.image = null;
            }

            GraphicsHelper.removeKeyListener(this);
            GraphicsHelper.dispose();

            DiscServices.shutdown();

            if (ManagedCopyHolder.instance != null) {
                ManagedCopyHolder.instance.unregister();
            }

            String[] appArgs;
            appArgs = (String[]) context.getXletProperty("javax.tv.xlet.args");
            // A null or empty argument array throws here and ends in the catch, which starts title
            // 0.
            logMessage(appArgs[0]);

            boolean launchApp;
            launchApp = appArgs[0].startsWith("0x");

            if (launchApp) {
                String appId;
                appId = appArgs[0].substring(2);

                int appIdAsInt;
                appIdAsInt = Integer.parseInt(appId, 16);

                AppsDatabase database;
                database = AppsDatabase.getAppsDatabase();
                CurrentServiceFilter currentServiceFilter;
                currentServiceFilter = new CurrentServiceFilter();
                // Searches apps of the current service and stops at the first whose AID matches.
                Enumeration allBdjApps = database.getAppAttributes(currentServiceFilter);
                AppID currentAppId = null;
                while (allBdjApps.hasMoreElements()) {
                    AppAttributes attrib;
                    attrib = (AppAttributes) allBdjApps.nextElement();
                    if (attrib.getIdentifier().getAID() == appIdAsInt) {
                        currentAppId = attrib.getIdentifier();
                        break;
                    }
                }

                database = AppsDatabase.getAppsDatabase();
                AppProxy appProxy;
                appProxy = database.getAppProxy(currentAppId);
                appProxy.start();
                return;
            }

            String titleId;
            titleId = appArgs[0];
            int titleIdAsInt;
            titleIdAsInt = parseIntOr(titleId, 0);

            launchTitle(titleIdAsInt);
        } catch (Exception ex) {
            logException(ex);
            try {
                // Last resort is title 0; a failure here is ignored, so continueDisc never throws.
                launchTitle(0);
            } catch (Exception retryEx) {
            }
        }
    }

    /**
     * @param titleId Title ID
     */
    private void launchTitle(int titleId) throws Exception {
        SIManager siManager;
        siManager = SIManager.createInstance();
        // A null disc id refers to the current disc.
        BDLocator titleLocator = new BDLocator(null, titleId, -1);
        Title title;
        title = (Title) siManager.getService(titleLocator);

        ServiceContextFactory scf;
        scf = ServiceContextFactory.getInstance();

        ServiceContext serviceContext;
        // The service context for this xlet must be a TitleContext for the cast below to succeed.
        serviceContext = scf.getServiceContext(this.context);
        TitleContext titleContext = (TitleContext) serviceContext;

        titleContext.start(title, true);
    }

    /**
     * @return fallback if parsing fails
     */
    private static int parseIntOr(String intString, int fallback) {
        try {
            return Integer.parseInt(intString);
        } catch (Exception e) {
            return fallback;
        }
    }

    /**
     * Synchronized because the flag is written on the timer thread and read on this thread in
     * runBootLoader.
     */
    private synchronized void markFinished() {
        finished = true;
    }

    private synchronized boolean isFinished() {
        return finished;
    }

    /**
     * Not synchronized, so it relies on being called from this thread.
     */
    private Settings getSettings() {
        if (settings == null) {
            settings = new Settings();
        }
        return settings;
    }

    /**
     * Reads the XML file at the provided url and parses it into a screen
     * layout.
     *
     * @return The parsed layout, or null if it could not be read
     */
    private ScreenLayout fetchAndParseUrl(String url) {
        // A URL without a slash is rejected; "file:/a/b/layout.xml" gives the root "file:/a/b",
        // handed to ParserTarget.
        if (url == null || url.lastIndexOf("/") == -1) {
            return null;
        }
        String urlRootDirectory;
        urlRootDirectory = url.substring(0, url.lastIndexOf("/"));
        ParserTarget parserTarget;
        parserTarget = new ParserTarget(urlRootDirectory);
        try {
            URL urlObj;
            urlObj = new URL(url);
            // readFileText reads url.getPath() as a local file, so "file:/a/b/layout.xml" reads
            // "/a/b/layout.xml".
            String xml = readFileText(urlObj);

            System.out.println(url);
            System.out.println(xml);
            XmlParser.parse(xml, parserTarget);
        } catch (Exception e) {
            e.printStackTrace();
            // Bad URLs and parse errors both yield null rather than throwing.
            return null;
        }
        return parserTarget.getLayout();
    }

    /**
     * Returns the file's lines joined with the platform line separator; on any read error it
     * returns what was read so far, possibly an empty string.
     */
    private static String readFileText(URL url) {
        String newline = System.getProperty("line.separator");
        File file = new File(url.getPath());
        BufferedReader br = null;

        StringBuffer stringBuffer = new StringBuffer();

        try {
            br = new BufferedReader(new FileReader(file));
            String line;
            try {
                while ((line = br.readLine()) != null) {
                    stringBuffer.append(line).append(newline);
                }
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
        }

        return stringBuffer.toString();
    }

    private static void disposeScreen(Screen screen) {
        if (screen == null) {
            return;
        }
        screen.dispose();
    }

    /**
     * Every message goes to standard output; with logging on it is also drawn 24 px below the last
     * one, starting at y 100, and since logY only grows, lines after about 40 fall below y 1080.
     */
    private static void logMessage(String msg) {
        if (logging) {
            GraphicsHelper.setColor(Color.white);
            GraphicsHelper.setFont(labelFont);
            GraphicsHelper.drawString(msg, 100, logY);
            GraphicsHelper.repaint();
            logY += 24;
        }
        System.out.println(msg);
    }

    /**
     * With logging on, the stack trace is split at newlines so each frame is drawn as its own
     * on-screen line.
     */
    private static void logException(Exception ex) {
        if (logging) {
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            ex.printStackTrace(pw);
            pw.close();
            StringTokenizer stk = new StringTokenizer(sw.toString(), "\n");
            while (stk.hasMoreTokens()) {
                String nextToken;
                nextToken = stk.nextToken();
                logMessage(nextToken);
            }
        }
        ex.printStackTrace();
    }

    /**
     * Static accessors let other classes in this package reach private state of a given thread.
     */
    static BootConfig configOf(BootLoaderThread thread) {
        return thread.config;
    }

    /**
     * Shows the active screen again, if there is one.
     */
    static void reshowActiveScreen(BootLoaderThread thread) {
        if (thread.activeScreen != null) {
            thread.activeScreen.show();
        }
    }

    /**
     * Called when the update check took too long; continues normal playback.
     */
    static void onTimeout(BootLoaderThread thread) {
        // Runs on the timer's thread, not on this one.
        logMessage("Timeout");
        // Marked finished before playback resumes, so a failure arriving later is dropped by
        // runBootLoader.
        thread.markFinished();
        thread.continueDisc();
    }
}
