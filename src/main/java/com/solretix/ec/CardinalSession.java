/*
 * A singleton that drives a configure, init, validate and continue lifecycle for a challenge SDK.
 * configure stores the parameters and starts SdkManager, initialize or initWith start an InitTask,
 * and the setUiConfig callback completes init and starts a ValidateTask. continueChallenge or
 * continueWithActivity then parse a challenge payload and hand it to the UI layer. Each entry
 * point asks StateValidator whether moving from the static sdkState to its target is allowed, so
 * callers must follow that order. Errors are logged, flushed for the configured environment and
 * delivered through the InitService, ChallengeObserver or ValidateReceiver, while a static
 * CountDownTimer bounds an activity-based challenge.
 */
package com.solretix.ec;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.CountDownTimer;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import com.solretix.shared.cs.userinterfaces.UiCoordinator;
import constants.SdkInfo;
import errors.ErrorInfo;
import exceptions.SdkException;
import models.ActionCode;
import models.ChallengeObserver;
import models.ConfigParameters;
import models.ValidationResult;
import app.res.SdkConfiguration;
import services.InitService;
import services.ValidateReceiver;
import ui.RenderType;
import ui.UiType;
import warnings.Warning;

import org.json.JSONException;

public class CardinalSession implements CardinalEventListener {
    private static CardinalSession instance;
    private static final Object lock = new Object();
    /**
     * Static, so it outlives any one instance; it is set to New only when getInstance creates a
     * fresh instance.
     */
    private static SdkState sdkState;
    /**
     * Built from the parameters in setConfig and handed to each new InitTask.
     */
    private static String requestorInfo;
    private static boolean lassoFlag;
    private static Logger logger;
    private static WeakReference<Context> appContext;
    /**
     * Shared with TimeoutTask and TimeoutTimer through the static accessors; finish, onValidated,
     * startTimeout and reset each cancel it.
     */
    static CountDownTimer countDownTimer;
    private WeakReference<Context> contextRef;
    private WeakReference<Activity> activityRef;
    private UiConfig uiConfig;
    private ConfigParameters configParameters;
    /**
     * True until onChallengeComplete; onError and onSetupError set it back, and setUiConfig reads
     * it to decide whether a repeated config only re-completes init.
     */
    private boolean setupPending = true;
    private ValidateReceiver validateReceiver;
    private InitService initService;
    /**
     * The InitTask currently running, kept so that a second init started while the state is
     * InitStarted can stop it.
     */
    private BackgroundTask initTask;
    private String sdkVersion;
    private String initParameter;

    private CardinalSession() {
    }

    /**
     * Creating the instance is also the only place that sets sdkState to New and assigns logger,
     * so the static methods that log (getWarnings, getAppId) need getInstance to have run first.
     */
    public static synchronized CardinalSession getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new CardinalSession();
                    sdkState = SdkState.New;
                    logger = Logger.getInstance();
                }
            }
        }

        return instance;
    }

    protected static SdkState getState() {
        return sdkState;
    }

    protected static void setValidated() {
        sdkState = SdkState.Validated;
    }

    /**
     * A stored ID is kept only while it matches the app's lastUpdateTime. On first run nothing is
     * stored and savedUpdateTime is 0, so a UUID is generated and saved with the current update
     * time. After an app update the times differ and a new UUID replaces the old one.
     */
    private static String getAppId(Context context) {
        PreferenceStore store = PreferenceStore.getInstance(context);
        String appId = store.getString("SDKAppID", null);
        long savedUpdateTime = store.getLong("LastUpdatedTime");
        long updateTime = 0L;

        try {
            // If the package lookup fails, updateTime stays 0 and 0 is stored, so the zero check
            // regenerates the ID on every later call.
            updateTime = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).lastUpdateTime;
        } catch (PackageManager.NameNotFoundException e) {
            logger.logError(new ErrorInfo(10220), null);
        }

        // A stored ID is reused only while the app has not been updated since it was saved.
        if (appId != null && 0L != savedUpdateTime && savedUpdateTime == updateTime) {
            return appId;
        } else {
            appId = UUID.randomUUID().toString();
            store.putString("SDKAppID", appId);
            store.putLong("LastUpdatedTime", updateTime);
            return appId;
        }
    }

    public static String getVersion() {
        return SdkInfo.SDKVersion;
    }

    public static String getSdkAppId() {
        return getAppId(AppContextHolder.getContext());
    }

    /**
     * A null service throws, but an invalid state transition is reported to the service through
     * notifyError instead of throwing.
     */
    public final void initialize(String version, String extraParameter, InitService service) throws SdkException {
        if (service == null) {
            logger.logError(new ErrorInfo(10203), null);
            Throwable error = new Throwable("Null CardinalInitService received on init");
            throw new SdkException("InvalidInputException", error);
        } else {
            this.initService = service;
            if (!StateValidator.isValidTransition(sdkState, SdkState.InitStarted)) {
                logger.logError(new ErrorInfo(10201, "Error: Current State, Next state  :" + sdkState + ", " + SdkState.InitStarted), null);
                this.notifyError(new ErrorInfo(10201));
            } else {
                logger.log("CardinalInit", "Init started");
                // A null extraParameter leaves any earlier initParameter in place.
                if (extraParameter != null) {
                    this.initParameter = extraParameter;
                }

                this.startInit(version);
            }
        }
    }

    /**
     * Relies on configure having set configParameters. A NATIVE UI type is rejected with 10207
     * when the render type's string form contains HTML's, and an empty or null version is rejected
     * with 10202.
     */
    private void startInit(String version) {
        if (this.configParameters.getUiType() == UiType.NATIVE && this.configParameters.getRenderType().toString().contains(RenderType.HTML.toString())) {
            ErrorInfo errorInfo = new ErrorInfo(10207);
            logger.logError(errorInfo, null);
            this.notifyError(errorInfo);
        } else {
            if (version != null && !version.isEmpty()) {
                this.sdkVersion = version;

                try {
                    // The new task is built before the old one is stopped, so a JSONException from
                    // its constructor leaves the previous task running and sdkState unchanged.
                    BackgroundTask cancelledTask = new InitTask(this, version, requestorInfo);
                    if (sdkState == SdkState.InitStarted && this.initTask != null) {
                        logger.log("CardinalInit", "Previous centinel API init task cancelled");
                        this.initTask.stop();
                    }

                    this.initTask = cancelledTask;
                    cancelledTask.start();
                    // The state moves to InitStarted only after the task has started.
                    sdkState = SdkState.InitStarted;
                } catch (JSONException e) {
                    logger.logError(new ErrorInfo(10205, "Cardinal Init Error" + e.getLocalizedMessage()), null);
                    this.notifyError(new ErrorInfo(10205));
                }
            } else {
                logger.logError(new ErrorInfo(10202), null);
                this.notifyError(new ErrorInfo(10202));
            }
        }

    }

    /**
     * Marks init complete, flushes the logs, then tells the InitService which config ID completed
     * setup.
     */
    private void completeInit(UiConfig config) {
        logger.logEvent("CardinalInit", "Init completed", config.getId());
        sdkState = SdkState.InitCompleted;
        logger.flush(this.configParameters.getEnvironment().toString());
        this.initService.onSetupCompleted(config.getId());
    }

    private void setConfig(ConfigParameters config) {
        requestorInfo = RequestorInfo.build(config);
        this.configParameters = config;
    }

    /**
     * Does nothing if no InitService has been given yet; otherwise it always sends an unsuccessful
     * ERROR result with an empty message.
     */
    private void notifyError(ErrorInfo error) {
        if (this.initService != null) {
            ValidationResult result = new ValidationResult(false, ActionCode.ERROR, error);
            if (this.configParameters != null) {
                logger.flush(this.configParameters.getEnvironment().toString());
            } else {
                logger.log("CardinalInit", "ConfigParameters are null");
            }

            this.initService.onValidated(result, "");
        }
    }

    /**
     * Dropping the singleton means the next getInstance builds a fresh instance and resets
     * sdkState to New; the timer is cancelled and SdkManager released as well.
     */
    public final void reset() {
        if (appContext != null) {
            appContext.clear();
        }

        if (this.contextRef != null) {
            this.contextRef.clear();
        }

        if (this.activityRef != null) {
            this.activityRef.clear();
        }

        instance = null;
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

        countDownTimer = null;
        SdkManager.getInstance().release();
    }

    /**
     * An invalid state transition is only logged: the call returns without an exception and
     * without changing state. A null context throws, while a null config is replaced by a default
     * ConfigParameters.
     */
    public final void configure(Context context, ConfigParameters config, boolean enableLasso) throws SdkException {
        if (!StateValidator.isValidTransition(sdkState, SdkState.Configured)) {
            logger.logError(new ErrorInfo(10101, "Error: Current State, Next state  :" + sdkState + ", " + SdkState.Configured), null);
        } else {
            if (context == null) {
                logger.logError(new ErrorInfo(10102), null);
                Throwable error = new Throwable("Invalid Input Exception - Application Context");
                throw new SdkException("InvalidInputException", error);
            }

            if (config == null) {
                logger.logError(new ErrorInfo(10103), null);
                config = new ConfigParameters();
            }

            LoggerSettings.setEnabled(config.isEnableLogging());
            logger.log("CardinalConfigure", "SDKAppID: " + getAppId(context));
            sdkState = SdkState.Configured;
            // Only the application context is kept, and only weakly.
            appContext = new WeakReference(context.getApplicationContext());
            this.setConfig(config);
            // lassoFlag is false only when lasso is not requested and the resolved name of this
            // class equals SdkConfiguration's class name; every other case starts SdkManager with
            // it set to true.
            if (!enableLasso && ReflectionUtils.resolveName(CardinalSession.class).equals(SdkConfiguration.class.getName())) {
                lassoFlag = false;
            } else {
                lassoFlag = true;
            }

            logger.log("CardinalConfigure", "LASSO started");
            SdkManager.getInstance().start(context, config, lassoFlag);
        }
    }

    /**
     * Behaves like initialize without the extra parameter, except that it logs "Init started"
     * before the service is checked.
     */
    public final void initWith(String version, InitService service) throws SdkException {
        logger.log("CardinalInit", "Init started");
        if (service == null) {
            logger.logError(new ErrorInfo(10203), null);
            Throwable error = new Throwable("Null CardinalInitService received on init");
            throw new SdkException("InvalidInputException", error);
        } else {
            this.initService = service;
            if (!StateValidator.isValidTransition(sdkState, SdkState.InitStarted)) {
                logger.logError(new ErrorInfo(10201, "Error: Current State, Next state  :" + sdkState + ", " + SdkState.InitStarted), null);
                this.notifyError(new ErrorInfo(10201));
            } else {
                this.startInit(version);
            }
        }
    }

    /**
     * Checks run in order: null observer throws, an invalid transition gives 10601, an empty
     * transactionId 10603 and an empty payload 10604. Each failure after the first is logged,
     * flushed and passed to observer.onResult with an empty message.
     */
    public final void continueChallenge(String transactionId, String payload, ChallengeObserver observer) throws SdkException {
        if (observer == null) {
            logger.logError(new ErrorInfo(10602), null);
            Throwable error = new Throwable("Null CardinalChallengeObserver received on cca_continue");
            throw new SdkException("InvalidInputException", error);
        } else if (!StateValidator.isValidTransition(sdkState, SdkState.Continue)) {
            logger.logError(new ErrorInfo(10601, "Invalid Transition: An error occurred during Cardinal Init." + sdkState + ", " + SdkState.Continue), this.uiConfig != null ? this.uiConfig.getId() : null);
            this.reportError(new ErrorInfo(10601));
            observer.onResult(ActionCode.ERROR, new ErrorInfo(10601), "");
        } else if (transactionId != null && !transactionId.isEmpty()) {
            if (payload != null && !payload.isEmpty()) {
                // Leaving the labelled block by break, or finishing it normally, both end at a
                // return, so nothing after the if runs once a payload is present.
                label56:
                {
                    try {
                        logger.logEvent("CardinalContinue", "Continue started with transactionID: " + String.valueOf(transactionId), this.uiConfig.getId());
                        // The raw payload is decoded by ResponseParser before it is parsed into a
                        // ChallengeResponse; a status that is not valid gives 10606.
                        String decoded = ResponseParser.parse(payload);
                        ChallengeResponse response = new ChallengeResponse(decoded);
                        if (!response.status.isValid()) {
                            logger.logError(new ErrorInfo(10606), this.uiConfig.getId());
                            this.reportError(new ErrorInfo(10606));
                            observer.onResult(ActionCode.ERROR, new ErrorInfo(10606), "");
                            break label56;
                        }

                        // The UI launcher is prepared before the observer hears that the challenge
                        // is ready, and the state becomes Continue only after onChallengeReady
                        // returns.
                        UiLauncher.prepare(this.configParameters.getUICustomization(), this.uiConfig, this.sdkVersion, transactionId, RequestorInfo.build(this.configParameters), this.configParameters.getThreeDSRequestorAppURL());
                        observer.onChallengeReady(response, this.configParameters, this.uiConfig.getId());
                        sdkState = SdkState.Continue;
                    } catch (JSONException | UnsupportedOperationException | NullPointerException e) {
                        if (e instanceof NullPointerException) {
                            logger.logError(new ErrorInfo(10617, Arrays.toString(e.getStackTrace())), this.uiConfig.getId());
                        } else {
                            logger.logError(new ErrorInfo(10610, e.getLocalizedMessage()), this.uiConfig.getId());
                        }

                        this.reportError(new ErrorInfo(10605));
                        observer.onResult(ActionCode.ERROR, new ErrorInfo(10605), "");
                    }

                    return;
                }

                return;
            } else {
                this.reportError(new ErrorInfo(10604));
                observer.onResult(ActionCode.ERROR, new ErrorInfo(10604), "");
            }
        } else {
            this.reportError(new ErrorInfo(10603));
            observer.onResult(ActionCode.ERROR, new ErrorInfo(10603), "");
        }

    }

    /**
     * The receiver is stored before any other check so that finish can report every later failure
     * through it, passing the activity as the context.
     */
    public final void continueWithActivity(String transactionId, String payload, Activity activity, ValidateReceiver receiver) throws SdkException {
        if (receiver == null) {
            logger.logError(new ErrorInfo(10602), null);
            Throwable error = new Throwable("Null CardinalValidateReceiver received on cca_continue");
            throw new SdkException("InvalidInputException", error);
        } else {
            this.validateReceiver = receiver;
            if (!StateValidator.isValidTransition(sdkState, SdkState.Continue)) {
                logger.logError(new ErrorInfo(10601, "Invalid Transition: An error occurred during Cardinal Init." + sdkState + ", " + SdkState.Continue), this.uiConfig != null ? this.uiConfig.getId() : null);
                this.finish(ActionCode.ERROR, new ErrorInfo(10601), activity, "");
            } else if (transactionId != null && !transactionId.isEmpty()) {
                if (payload != null && !payload.isEmpty()) {
                    label53:
                    {
                        // An activity without an application context is treated like a missing
                        // activity and gives 10609.
                        if (activity != null && activity.getApplicationContext() != null) {
                            try {
                                this.activityRef = new WeakReference(activity);
                                logger.logEvent("CardinalContinue", "Continue started with transactionID: " + transactionId, this.uiConfig.getId());
                                String decoded = ResponseParser.parse(payload);
                                ChallengeResponse response = new ChallengeResponse(decoded);
                                if (response.status.isValid()) {
                                    // The finished flag is cleared and the timeout started before
                                    // the challenge is launched. contextRef holds the application
                                    // context that onValidated later passes to the receiver.
                                    UiCoordinator.challengeFinished = false;
                                    this.startTimeout(this.configParameters.getChallengeTimeout());
                                    this.contextRef = new WeakReference(activity.getApplicationContext());
                                    ChallengeManager.getInstance(activity.getApplicationContext()).launch(ChallengeProvider.CARDINAL, this.configParameters.getUICustomization(), this, this.uiConfig, this.sdkVersion, transactionId, RequestorInfo.build(this.configParameters), this.configParameters.getThreeDSRequestorAppURL());
                                    ChallengeDispatcher.dispatch(response, this.activityRef.get(), this.configParameters, this.validateReceiver, this.uiConfig.getId());
                                    sdkState = SdkState.Continue;
                                    break label53;
                                }

                                logger.logError(new ErrorInfo(10606), this.uiConfig.getId());
                                this.finish(ActionCode.ERROR, new ErrorInfo(10606), activity, "");
                            } catch (JSONException | UnsupportedOperationException | NullPointerException e) {
                                if (e instanceof NullPointerException) {
                                    logger.logError(new ErrorInfo(10617, Arrays.toString(e.getStackTrace())), this.uiConfig.getId());
                                } else {
                                    logger.logError(new ErrorInfo(10610, e.getLocalizedMessage()), this.uiConfig.getId());
                                }

                                this.finish(ActionCode.ERROR, new ErrorInfo(10605), activity, "");
                            }

                            return;
                        } else {
                            this.finish(ActionCode.ERROR, new ErrorInfo(10609), activity, "");
                        }

                        return;
                    }

                    return;
                } else {
                    this.finish(ActionCode.ERROR, new ErrorInfo(10604), activity, "");
                }
            } else {
                this.finish(ActionCode.ERROR, new ErrorInfo(10603), activity, "");
            }

        }
    }

    /**
     * Needs activityRef to be set, which continueWithActivity does first. Posting TimeoutTask to
     * the activity's UI thread makes the CountDownTimer get created and started on the main
     * thread's Looper.
     */
    private void startTimeout(int minutes) {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

        (this.activityRef.get()).runOnUiThread(new TimeoutTask(this, minutes));

    }

    // Called when the challenge timer runs out.
    final void onTimeout() {
        UiCoordinator.getInstance();
        // Reports TIMEOUT with a null context through finish, which also cancels and clears the
        // timer and sets the state to Validated.
        this.finish(ActionCode.TIMEOUT, new ErrorInfo(0), null, "");
    }

    /**
     * Returns its argument so that TimeoutTask can store the timer and start it in one step.
     */
    static CountDownTimer setCountDownTimer(CountDownTimer timer) {
        countDownTimer = timer;
        return timer;
    }

    static CountDownTimer getCountDownTimer() {
        return countDownTimer;
    }

    /**
     * Returns a new list, so callers cannot change SdkManager's warnings; with no warning list the
     * result is empty.
     */
    public static List<Warning> getWarnings() {
        logger.log("CardinalInit", "Warnings accessed");
        WarningList warningList = SdkManager.getInstance().getWarningList();
        return warningList != null ? new ArrayList<>(warningList.getWarnings()) : new ArrayList<>();
    }

    /**
     * Flushing is skipped when configParameters is not set.
     */
    private void reportError(ErrorInfo errorInfo) throws SdkException {
        // Logs with the UI config's ID when one is known, and with null otherwise.
        logger.logError(errorInfo, this.uiConfig != null ? this.uiConfig.getId() : null);
        if (this.configParameters != null) {
            logger.flush(this.configParameters.getEnvironment().toString());
        }
    }

    /**
     * Puts setup back to pending; assumes configure and init have already set configParameters and
     * initService.
     */
    @Override
    public final void onError(ErrorInfo errorInfo) {
        this.setupPending = true;
        ValidationResult result = new ValidationResult(false, ActionCode.ERROR, errorInfo);
        logger.flush(this.configParameters.getEnvironment().toString());
        this.initService.onValidated(result, null);
    }

    /**
     * Called with the challenge outcome: the timer is cancelled and cleared and the state set to
     * Validated before the receiver gets the result with the application context saved in
     * continueWithActivity.
     */
    @Override
    public final void onValidated(ValidationResult result, String message) {
        logger.logEvent("CardinalContinue", "Stepup validated with action code: " + result.getActionCode(), this.uiConfig.getId());
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

        countDownTimer = null;
        sdkState = SdkState.Validated;
        logger.flush(this.configParameters.getEnvironment().toString());
        this.validateReceiver.onValidated(this.contextRef.get(), result, message);
    }

    /**
     * Every result built here is unsuccessful. Without a receiver it throws before touching the
     * timer or the state; otherwise the receiver is called before sdkState becomes Validated.
     */
    private void finish(ActionCode action, ErrorInfo error, Context context, String message) throws SdkException {
        if (this.validateReceiver == null) {
            Throwable cause = new Throwable("Null CardinalValidateReceiver received on cca_continue");
            throw new SdkException("InvalidInputException", cause);
        } else {
            if (countDownTimer != null) {
                countDownTimer.cancel();
                countDownTimer = null;
            }

            ValidationResult result = new ValidationResult(false, action, error);
            logger.logError(error, this.uiConfig != null ? this.uiConfig.getId() : null);
            if (this.configParameters != null) {
                logger.flush(this.configParameters.getEnvironment().toString());
            }
            this.validateReceiver.onValidated(context, result, message);
            sdkState = SdkState.Validated;
        }
    }

    /**
     * Ignored entirely unless DF sync is enabled; with it, the error reaches the InitService with
     * a null message.
     */
    @Override
    public final void onSetupError(ErrorInfo errorInfo) {
        if (this.configParameters.isEnableDFSync()) {
            this.setupPending = true;
            logger.logError(errorInfo, this.uiConfig.getId());
            ValidationResult validationResult = new ValidationResult(false, ActionCode.ERROR, errorInfo);
            logger.flush(this.configParameters.getEnvironment().toString());
            this.initService.onValidated(validationResult, null);
        }
    }

    /**
     * With DF sync on, init is completed here rather than in setUiConfig; in either case setup
     * stops being pending.
     */
    @Override
    public final void onChallengeComplete() {
        if (this.configParameters.isEnableDFSync()) {
            this.completeInit(this.uiConfig);
        }

        this.setupPending = false;
    }

    /**
     * If the same config ID arrives again while setup is still pending, init is completed again
     * with the stored config and no new ValidateTask starts. Otherwise the config is stored, init
     * completes at once when DF sync is off, and a ValidateTask starts using the request timeout.
     */
    @Override
    public final void setUiConfig(UiConfig config) {
        if (this.uiConfig != null && this.uiConfig.getId().equals(config.getId()) && this.setupPending) {
            this.completeInit(this.uiConfig);
        } else {
            this.uiConfig = config;
            if (!this.configParameters.isEnableDFSync()) {
                this.completeInit(config);
            }

            try {
                ValidateTask validateTask = new ValidateTask(this, this.uiConfig, this.configParameters.getRequestTimeout());
                validateTask.start();
            } catch (JSONException e) {
                // The JSON failure is logged as 10217 but reported as setup error 10215, which
                // reaches the InitService only when DF sync is enabled.
                logger.logError(new ErrorInfo(10217, e), this.uiConfig.getId());
                this.onSetupError(new ErrorInfo(10215));
            }

        }
    }
}
