/*
 * Base activity for the game app. It runs the custom action bar (logo, sign-in, user, menu,
 * challenges and account-close buttons), a slide-down menu and an account drawer. It also drives a
 * chain of server calls that goes from login through the app version check, player info, the
 * pending challenge count and rule-update consent to the start screen. Every request reports to
 * the shared iResponseCallback, which picks an execute method by request URL; that method parses
 * the JSON, fills static fields and shared preferences, then starts the next request or loads a
 * fragment through fragmentHelper. Public boolean flags record which request is in flight and
 * steer the handlers, and any error reply clears most of them at once. setActionbar and
 * setDrawerLayout must run after a layout holding the menu container, drawer and loading view is
 * set, because the click handlers and showLoadingView use the views they find.
 */
package com.syratix.app.common.core;

import app.callback2.ResponseCallback;

import app.model.ChallengeEntry;
import app.model.CsrfToken;
import app.model.DeviceRegistrationRequest;
import app.model.ErrorResponse;
import app.model.FacebookInfoVO;
import app.model.GameRecord;
import app.model.SyratixSession;
import app.model.InviteVOEnvelope;
import app.model.JsonObjectResponse;
import app.model.LeaderboardEntry;
import app.model.LeaderboardEntryExtended;
import app.model.LeaderboardSummary;
import app.model.LoanProfile;
import app.model.Notification;
import app.model.PayoutStatus;
import app.model.ProfileResponse2;
import app.model.QuestionResponse;
import app.model.RuleAcceptEnvelope;
import app.model.RuleAcceptRequest;
import app.model.RuleUpdateRequest;
import app.model.UserAccount;
import app.model.UserGameResult;
import app.model.UserProfile2;
import app.model.UserProfileEnvelope;
import app.model.UserRequest;
import app.model.UserResultResponse;

import advertiser.Advertisement;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDialog;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.syratix.app.R;
import com.syratix.app.common.Util.AppConstants;
import com.syratix.app.common.Util.FontManager;
import com.syratix.app.common.Util.FragmentNavigator;
import com.syratix.app.common.Util.ServerRequest;
import com.syratix.app.common.Util.SharedPrefUtil;
import com.syratix.app.common.Util.AppUtils;
import com.syratix.app.common.adapter.NavigationListAdapter;
import com.syratix.app.common.customcomponent.dialogs.SponsorFreePlayDialog;
import com.syratix.app.common.log.LogWrapper;
import com.syratix.app.common.log.LogLevel;
import com.syratix.app.common.log.LogWriter;
import com.syratix.app.service.async.AcceptOrRejectRuleUpdateTask;
import com.syratix.app.service.async.CheckRuleUpdateTask;
import com.syratix.app.service.async.FreePlayTokenTask;
import com.syratix.app.service.async.GetUserChallengeTask;
import com.syratix.app.service.async.LatestAppVersionTask;
import com.syratix.app.service.async.LeaderBoardTask;
import com.syratix.app.service.async.LoginTask;
import com.syratix.app.service.async.NewGameTask;
import com.syratix.app.service.async.PlayerGameInfoTask;
import com.syratix.app.service.async.RemoveUserDeviceTask;
import com.syratix.app.service.async.RuleUpdateSummaryTask;
import com.syratix.app.view.HomeActivity;
import com.syratix.app.view.fragment.AddFriendFragment2;
import com.syratix.app.view.fragment.ChallengeFriendFragment;
import com.syratix.app.view.fragment.ChallengesFragment;
import com.syratix.app.view.fragment.ContactFragment;
import com.syratix.app.view.fragment.RegistrationFormFragment;
import com.syratix.app.view.fragment.StartGameFragment;
import com.syratix.app.view.fragment.ProfileEditFragment;
import com.syratix.app.view.fragment.ForgotPasswordFragment;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import static com.syratix.app.common.Util.AppConstants.*;

public class CoreActivity extends AppCompatActivity {
    public static String inviteCode = "";
    /**
     * From here to sponsorRewardAdCountdown, most static fields are copied from the player info
     * reply by executePlayerInfo and read by other screens. Being static, they outlive the
     * activity, and nothing in this class resets them on logout.
     */
    public static String fundCoinsText = "";
    public static String fundQueueText = "";
    public static String purpleQueueAmountText = "";
    public static float purpleQueueAmountValue;
    public static String fundCoinsWalletPercent = "";
    public static String fundCoinsQueuePercent = "";
    public static String fundDirectSyratixPercent = "";
    public static String fundDirectQueuePercent = "";
    public static String fundQpeExchangePercent = "";
    public static String fundQpeQueueGreenPercent = "";
    public static String fundQpeQueueOrangePercent = "";
    public static String fundQpeSyratixPercent = "";
    /**
     * Stays 0 until the first successful player info reply sets it.
     */
    public static int fundQpeCurrentPayeeId = 0;
    public static boolean isNewRegistration;
    /**
     * Set true at the end of a successful executePlayerInfo and never cleared in this class.
     */
    public static boolean isPlayerDataLoadedFromCoreActivity;
    /**
     * True when the profile's free-play count is below 2. For example, a count of 0 or 1 gives
     * true and a count of 2 gives false.
     */
    public static boolean isFreePlayAvailable;
    public static int AdClicksLeft;
    public static boolean isAdAvailable;
    public static boolean isSurveyAvailable;
    public static int surveyClicksLeft;
    public static boolean isAdmobMediation;
    public static float braintreeServiceFee;
    public static boolean skipAds;
    public static boolean isFreePlayVideoOptional;
    public static boolean showFreePlayInterstitial;
    public static boolean showPaidInterstitial;
    public static boolean requireFreePlayGameBeforeAds;
    public static boolean isQueuePointExchangeTurnedOn;
    public static boolean isSurveysTurnedOn;
    public static int queuePointExchangePointsPerDollar;
    /**
     * Text form of queuePointExchangePointsPerDollar, formatted with STRING_DECIMAL_FORMAT when
     * the player info arrives; it reads "0" until then.
     */
    public static String queuePointExchangePointsPerDollarString = "0";
    public static boolean showSponsorRewardsInterstitial;
    public static int sponsorRewardSpinsPerAd;
    public static int sponsorRewardAdCountdown;
    /**
     * Handed unchanged to the play-game fragment when a new game starts; this class never assigns
     * it.
     */
    public static Advertisement advertisement;
    protected boolean isAdvertSplashShown;
    /**
     * Set true by startGame, the last step of the login chain, and never reset here.
     */
    public boolean isStartedGame;
    public AppCompatDialog signInDialog;
    public Button btnForgotPassword;
    public Button btnCreateOneNow;
    public TextView txtNotificationCount;
    public TextView txtPendingNotificationCount;
    public EditText edtUsername, edtPassword;
    public Button btnLogin, btnFBLogin, btnSignIn;
    public boolean isMenuOpen = false;
    public ImageButton btnAccountClose;
    public TextView txtNoAccount, txtLogin;
    public ImageButton imgBtnSyratixLogo, btnUser, btnMenu;
    /**
     * Checks the same action string as intentFilter inside its own onReceive; this class does not
     * register it itself.
     */
    public NotificationReceiver notificationReceiver = new NotificationReceiver();
    public IntentFilter intentFilter = new IntentFilter("com.syratix.app.common.receiver.NotificationReceiver.NOTIFICATION_ACTION");
    /**
     * Request flags. Each is set when its request starts and cleared by its reply handler, and
     * onResponseError clears most of them together. isTerms, isTermsSummary and isAccept are not
     * among those onResponseError clears.
     */
    public boolean isFBLogin = false;
    /**
     * While true, the sign-in button does not open the dialog, and the user button does not open
     * the dialog or the drawer.
     */
    public boolean mIsLogout = false;
    public boolean isGetCsrf = false;
    public boolean mIsIndex = false;
    public boolean isAuthentication = false;
    public boolean isNewGame = false;
    /**
     * While true, the account-close, menu, user, challenges and logo buttons all ignore taps.
     * setLeaderBoardData sets it when it must ask the server; executeGetLeaderBoard or an error
     * reply clears it.
     */
    public boolean isLeaderBoard = false;
    public boolean isPlayerGameInfo = false;
    public boolean isCurrentSyratixSeries = false;
    public boolean isNotificationCount = false;
    public boolean isRemoveDevice = false;
    /**
     * When true, showLoadingView(false) leaves the loading overlay on screen and only re-enables
     * the bar. Nothing in this class sets it.
     */
    public boolean isTerms = false;
    public boolean isTermsSummary = false;
    public boolean isAccept = false;
    /**
     * Either "Accept" or "Decline", written by acceptOrRejectTerms just before sending.
     * executeAcceptOrReject reads it to pick between startGame and loadLoginAgain.
     */
    public String actionTerms = "Accept";
    public JsonObjectResponse responseCheckRuleUpdate;
    /**
     * Set only when the rule summary reply arrives. Until then, tapping the consent link in the
     * terms dialog does nothing.
     */
    public JsonObjectResponse responseCheckRuleUpdateSummary;
    public boolean isFreePlayClicked = false;
    public boolean isPastResultClicked = false;
    public static String cellPhoneNumber = "";
    public static String nickname = "";
    public static String firstName = "";
    public static String lastName = "";
    public static String zipCode = "";
    public static String regPassword = "";
    public static String reTypePassword = "";
    public static String email = "";
    /**
     * Records which screen asked for the new game; written by setNewGameData.
     */
    public String fromWhereCalled;
    public String currentFragment = null;
    private String TAG = CoreActivity.class.getSimpleName();
    private Animation animation;
    private DrawerLayout drawerLayout;
    private View includeMenuList;
    /**
     * Kept by setLeaderBoardData so the leaderboard reply can pass it to the past-results fragment
     * together with the parsed board.
     */
    private ArrayList<UserGameResult> getIndividualPastResultsVOs;
    private FacebookInfoVO facebookInfoVO;
    private View mCustomView;
    /**
     * Cached leaderboard. Once it is set, setLeaderBoardData loads the past-results screen from it
     * without a new request, as long as the results list is not empty.
     */
    private LeaderboardSummary getLeaderBoardVO;
    private SyratixSession getNewGameVO = null;
    /**
     * Kept from loginAction so executeGetCSRF can resend LoginTask with the same credentials.
     */
    private String username, password;
    /**
     * isBarClickable is false while showLoadingView shows the overlay, and every bar button checks
     * it. isInBackground turns true after the first notification broadcast and then stops
     * getPendingChallengeCount from showing the loading view; nothing here resets it.
     */
    private boolean isBarClickable = true,
            isInBackground = false;
    private int userId;
    private AppCompatDialog dialogTermsUpdate, dialogTermsUpdateSummary;
    /**
     * Points at the summary text view of the latest summary dialog, which
     * showDialog(JsonObjectResponse) builds. executeRuleUpdateSummary writes into it, so the
     * summary must be requested only after that dialog exists.
     */
    private TextView txtSummaryContent;
    /**
     * When true, startGame does not load the start fragment and resets the flag, so exactly one
     * start is skipped.
     */
    protected boolean startedFromDynamicLink = false;
    public boolean isLoading = false;
    /**
     * Set again in both onCreate overloads and in onResume. Nearly every method does nothing while
     * it is null.
     */
    public AppCompatActivity mActivity = CoreActivity.this;
    /**
     * Built in the field initializer, before onCreate, with this activity as its owner. Every
     * fragment switch in this class goes through it.
     */
    public FragmentNavigator fragmentHelper = new FragmentNavigator((CoreActivity) mActivity);
    /**
     * Broadcast receiver for receive QFactor
     */
    public BroadcastReceiver QfactorReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The toast text is fixed, whatever Qfactor value the intent carries.
            Toast.makeText(CoreActivity.this, "You earned 10 Q-Factor Points.", Toast.LENGTH_SHORT).show();
            int mq = intent.getIntExtra("Qfactor", 0);
            // Stores the total as a string. An extra of 35 is saved as "35"; a missing extra falls
            // back to 0 and saves "0". saveUserProfile later overwrites this key with the server's
            // total.
            SharedPrefUtil.setSharedPrefString(CoreActivity.this.mActivity, PREF_Q_FACTOR_TOTAL, "" + mq);
        }
    };
    /**
     * Shared click handler for the action bar buttons and the sign-in dialog buttons. It hides the
     * keyboard for any tapped view first, then acts on the view id; any exception is only printed.
     */
    private View.OnClickListener onClick = new View.OnClickListener() {
        @SuppressWarnings("deprecation")
        @Override
        public void onClick(View v) {
            try {
                if (mActivity != null) {
                    closeKeyboard(v);
                    InputMethodManager imm = null;
                    switch (v.getId()) {
                        case R.id.btnForgotPassword:
                            forgotPasswordAction();
                            break;

                        case R.id.btnLogin:
                            loginAction();
                            break;

                        case R.id.btnSignIn:
                            // Ignored while the loading overlay is visible or a logout is running,
                            // so a sign-in cannot start in the middle of another request.
                            if (findViewById(R.id.ll_loading).getVisibility() != View.VISIBLE && !mIsLogout) {
                                if (isMenuOpen) {
                                    closeMenuList();
                                }
                                showSignInDialog();
                            }
                            break;

                        // Swaps the close icon back to the user icon and locks the drawer closed.
                        // lockDrawer with a blank message skips the button refresh, so
                        // setSignInButtonText is called here directly.
                        case R.id.btnAccountClose:
                            if (isBarClickable) {
                                if (!isLeaderBoard) {
                                    btnUser.setVisibility(View.VISIBLE);
                                    btnAccountClose.setVisibility(View.GONE);
                                    removeErrorIndicator();
                                    lockDrawer(BLANK_STRING);
                                    LogWrapper.d(TAG, "Account close clicked");
                                    setSignInButtonText();
                                }
                            }
                            break;
                        case R.id.btnMenu:
                            if (isBarClickable) {
                                if (!isLeaderBoard) {
                                    // Hides the keyboard against the menu button's window as well,
                                    // because the keyboard may belong to a field in the fragment
                                    // underneath.
                                    imm = (InputMethodManager) getSystemService(Service.INPUT_METHOD_SERVICE);
                                    imm.hideSoftInputFromWindow(btnMenu.getWindowToken(), 0);
                                    removeErrorIndicator();

                                    // Works as a toggle: a closed menu is built and opened, and an
                                    // open one is closed through closeMenuList.
                                    if (!isMenuOpen) {
                                        // Closes the account drawer first so that the drawer and
                                        // the menu are never open together.
                                        if (drawerLayout.isDrawerOpen(GravityCompat.END)){
                                            lockDrawer(BLANK_STRING);
                                        }

                                        animation = AnimationUtils.loadAnimation(mActivity, R.anim.slide_in_down);
                                        includeMenuList.setVisibility(View.VISIBLE);
                                        btnMenu.setImageResource(R.drawable.close);

                                        String[] mStrMenuList = null;
                                        NavigationListAdapter menuAdapter = null;
                                        // The menu entries come from one of two string arrays,
                                        // chosen by login state when the menu opens.
                                        if (!AppUtils.isLoggedIn(mActivity)) {
                                            mStrMenuList = getResources().getStringArray(R.array.menuList_not_logged_in);
                                        } else {
                                            mStrMenuList = getResources().getStringArray(R.array.menuList_logged_in);
                                        }

                                        menuAdapter = new NavigationListAdapter(mActivity, R.layout.spinner_item, mStrMenuList, AppConstants.STRING_MENU_LIST);
                                        ListView lv = (ListView) findViewById(R.id.lv_menu_items);
                                        lv.setAdapter(menuAdapter);

                                        includeMenuList.startAnimation(animation);
                                        isMenuOpen = true;
                                        // A new listener is attached each time the menu opens,
                                        // replacing the one from the last opening.
                                        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                            @Override
                                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                                                // Rows are matched by the label text shown, ignoring
                                                // case, so renaming an entry in the menu string
                                                // arrays needs the same change here. A label that
                                                // matches nothing closes nothing and opens nothing.
                                                TextView txt = (TextView) view.findViewById(R.id.txtLbl);
                                                String itemText = txt.getText().toString();
                                                // Runs before any label is tested, so the back stack
                                                // is kept even when the tapped label has no branch
                                                // below.
                                                fragmentHelper.maintainBackStack();

                                                // Each branch closes the menu before loading its
                                                // screen, so the slide-out animation and the
                                                // fragment change start together.
                                                if (itemText.equalsIgnoreCase("How It Works")) {
                                                    closeMenuList();
                                                    fragmentHelper.loadGenericWebViewFragment(mActivity, URL_HOWITWORKS, true);
                                                } else if (itemText.equalsIgnoreCase("Crowdfunded!")) {
                                                    closeMenuList();
                                                    fragmentHelper.loadQueueFragment(mActivity);
                                                } else if (itemText.equalsIgnoreCase("Contact Us")) {
                                                    closeMenuList();
                                                    fragmentHelper.loadAboutFragment(mActivity);
                                                } else if (itemText.equalsIgnoreCase("Contact")) {
                                                    closeMenuList();
                                                    fragmentHelper.loadContactFragment(mActivity);
                                                } else if (itemText.equalsIgnoreCase("Game Rules & Policies")) {
                                                    closeMenuList();
                                                    fragmentHelper.loadGenericWebViewFragment(mActivity, URL_GAMERULESANDPOLICIES, true);
                                                } else if (itemText.equalsIgnoreCase("Legal Rules")) {
                                                    closeMenuList();
                                                    fragmentHelper.loadLegalFragment(mActivity);
                                                } else if (itemText.equalsIgnoreCase("Privacy Policy")) {
                                                    closeMenuList();
                                                    fragmentHelper.loadPrivacyPolicyFragment(mActivity, "");
                                                } else if (itemText.equalsIgnoreCase("FAQ")) {
                                                    closeMenuList();
                                                    fragmentHelper.loadGenericWebViewFragment(mActivity, URL_FAQ, true);
                                                } else if (itemText.equalsIgnoreCase("Queue Protocol")) {
                                                    closeMenuList();
                                                    fragmentHelper.loadQueueRulesFragment(mActivity);
                                                } else if (itemText.equalsIgnoreCase("Top Funders")) {
                                                    closeMenuList();
                                                    fragmentHelper.loadTopThreeFunderFragment(mActivity);
                                                } else if (itemText.equalsIgnoreCase("Challenge A Friend")) {
                                                    closeMenuList();
                                                    fragmentHelper.loadAddChallengeFragment(mActivity, 1);
                                                } else if (itemText.equalsIgnoreCase("Challenges")) {
                                                    closeMenuList();
                                                    fragmentHelper.loadChallengeHistoryFragment(mActivity);
                                                } else if (itemText.equalsIgnoreCase("Invite a Friend")) {
                                                    closeMenuList();
                                                    fragmentHelper.loadAddFriendFragment(mActivity, 2);
                                                }else if (itemText.equalsIgnoreCase("Test Menu")) {
                                                    closeMenuList();
                                                    SponsorFreePlayDialog.newInstance(CoreActivity.this).show();
                                                } else if (itemText.equalsIgnoreCase("Send Email to Dev Regarding KiiP")) {
                                                    closeMenuList();
                                                    AppUtils.sendEmail("KiiP Log Details(Send button)", "Please find below   logs:");
                                                } else if (itemText.equalsIgnoreCase("Accepted Invitations")) {
                                                    closeMenuList();
                                                    fragmentHelper.loadIAFReport(mActivity);
                                                } else if (itemText.equalsIgnoreCase("Trivia Leaderboard")) {
                                                    closeMenuList();
                                                    fragmentHelper.loadGameLeaderboardFragment(mActivity);
                                                } else if (itemText.equalsIgnoreCase("Funding Queues Leaderboard")) {
                                                    closeMenuList();
                                                    fragmentHelper.loadQueueLeaderboardFragment(mActivity);
                                                } else if (itemText.equalsIgnoreCase("Current Funding Recipient")) {
                                                    closeMenuList();
                                                    fragmentHelper.loadCurrentLoanFragment(mActivity);
                                                } else if (itemText.equalsIgnoreCase("Investment Ledger")) {
                                                    closeMenuList();
                                                    fragmentHelper.loadInvestmentLedgerFragment(mActivity);
                                                } else if (itemText.equalsIgnoreCase("Queue Point Report")) {
                                                    closeMenuList();
                                                    fragmentHelper.loadQEntryHistory(mActivity);
                                                } else if (itemText.equalsIgnoreCase("Exchange")) {
                                                    closeMenuList();
                                                    fragmentHelper.loadExchangeSettingsFragment(mActivity);
                                                } else if (itemText.contains("Queue Point Offers")) {
                                                    closeMenuList();
                                                    fragmentHelper.loadGenericWebViewFragment(mActivity, AppConstants.URL_QUEUE_POINT_OFFERS, true);
                                                } else if (itemText.equalsIgnoreCase("Press")) {
                                                    closeMenuList();
                                                    fragmentHelper.loadGenericWebViewFragment(mActivity, AppConstants.URL_PRESS, true);
                                                } else if (itemText.equalsIgnoreCase("Blog")) {
                                                    closeMenuList();
                                                    fragmentHelper.loadGenericWebViewFragment(mActivity, AppConstants.URL_BLOG, true);
                                                } else if (itemText.equalsIgnoreCase("Messages")) {
                                                    closeMenuList();
                                                    fragmentHelper.loadMessageCardFragment(mActivity);
                                                } else if (itemText.equalsIgnoreCase("Delete Account")) {
                                                    closeMenuList();
                                                    fragmentHelper.loadGenericWebViewFragment(mActivity, AppConstants.URL_DELETEACCOUNT, true);
                                                }
                                            }
                                        });
                                    } else {
                                        closeMenuList();
                                    }
                                }
                            }
                            break;

                        // Same guards as the sign-in button plus isLeaderBoard. showSignInDialog
                        // decides between the dialog (logged out) and the account drawer (logged
                        // in).
                        case R.id.btnUser:
                            if (isBarClickable) {
                                if (!isLeaderBoard && findViewById(R.id.ll_loading).getVisibility() != View.VISIBLE) {
                                    if (!mIsLogout) {
                                        if (isMenuOpen) {
                                            closeMenuList();
                                        }
                                        showSignInDialog();
                                    }
                                }
                            }
                            break;

                        // Clears form errors and closes both the drawer and the menu before
                        // loading the challenges list, so neither panel covers it.
                        case R.id.btnChallenges:
                            if (isBarClickable) {
                                if (!isLeaderBoard) {
                                    removeErrorIndicator();
                                    lockDrawer(BLANK_STRING);
                                    fragmentHelper.maintainBackStack();
                                    closeMenuList();
                                    fragmentHelper.loadChallengesFragment(mActivity);
                                }
                            }
                            break;

                        // Restarts from the top: the home screen when logged out, or the login
                        // chain again through reloadGame when logged in.
                        case R.id.imgBtnSyratixLogo:
                            if (isBarClickable) {
                                if (!isLeaderBoard) {
                                    if (isMenuOpen) {
                                        closeMenuList();
                                    }
                                    removeErrorIndicator();
                                    reloadGame();
                                }
                            }
                            break;
                        default:
                            break;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };


    /**
     * The single callback passed to every request in this class. A request is identified only by
     * its URL, so two requests to the same URL share one handler.
     */
    private ResponseCallback iResponseCallback = new ResponseCallback() {

        @Override
        public void onResponseSuccess(String url, String message, Object response) {

            // A JSONException from any handler leads to a crash report and the JSON error screen.
            // Any other exception only hides the loading view and leaves the current screen as it
            // is.
            try {
                if (url != null) {
                    switch (url) {
                        case AppConstants.URL_GET_USER_CHALLENGE:
                            executeGetUserChallenge(response);
                            break;
                        case AppConstants.URL_ACCEPT_OR_REJECT_RULES:
                            executeAcceptOrReject(response);
                            break;
                        case AppConstants.URL_CHECK_URL_UPDATE:
                            executeCheckRuleUpdate(response);
                            break;
                        case AppConstants.URL_CHECK_URL_UPDATE_SUMMARY:
                            executeRuleUpdateSummary(response);
                            break;
                        case AppConstants.URL_REMOVE_USER_DEVICE:
                            executeRemoveUserDevice();
                            break;
                        case AppConstants.URL_GET_CSRF:
                            executeGetCSRF(response);
                            break;
                        case AppConstants.URL_INDEX:
                            executeIndex(response);
                            break;
                        case AppConstants.URL_USER_LOGIN:
                            // Passes the flags as they are now. mIsIndex is true after loginAction
                            // or executeGetCSRF, which sends the reply to the login branch;
                            // mIsLogout sends it to the logout branch.
                            executeUserAuthentication(response, mIsIndex, mIsLogout);
                            break;
                        case AppConstants.URL_PLAYER_GAME_INFO:
                            executePlayerInfo(response);
                            break;
                        case AppConstants.URL_NEW_GAME:
                            executeNewGame(response);
                            break;
                        case AppConstants.URL_SEND_FREE_PLAY_TOKEN:
                            executeSendFreePlayToken(response);
                            break;
                        case AppConstants.URL_GET_LEADER_BOARD:
                            executeGetLeaderBoard(response);
                            break;
                        case AppConstants.URL_GET_PAYOUT_PARAMS:
                            executePayoutParams(response);
                            break;
                        case AppConstants.URL_CHECK_APP_VERSION:
                            executeCheckAppVersion(response);
                            break;
                        case AppConstants.URL_SET_USER_DEVICE:
                            // A successful device registration clears the flag that registerDevice
                            // checks, so the token is not sent again until the next login sets it.
                            SharedPrefUtil.setSharedPrefBoolean(mActivity, AppConstants.UPDATE_FIREBASE_TOKEN, false);
                            break;
                        // A URL without a handler only hides the loading view.
                        default:
                            showLoadingView(false);
                            break;
                    }
                } else {
                    showLoadingView(false);
                }
            } catch (JSONException e) {
                FirebaseCrashlytics.getInstance().recordException(e);
                e.printStackTrace();
                showLoadingView(false);
                showErrorView(getResources().getString(R.string.error_json_server), JSON_ERROR_SERVER);
            } catch (Exception e) {
                e.printStackTrace();
                showLoadingView(false);
            }
        }

        @Override
        public void onResponseError(String url, String message, Object response) {
            try {
                // isCurrentSyratixSeries marks a request whose failure only needs a toast. Every
                // other failure resets all request flags and shows the server error screen.
                if (!isCurrentSyratixSeries) {
                    showLoadingView(false);
                    // When isPlayerGameInfo is set, the start fragment is loaded first and then
                    // covered by the error screen loaded below.
                    if (isPlayerGameInfo) {
                        fragmentHelper.loadStartFragment(mActivity);
                    }
                    isFBLogin = false;
                    mIsLogout = false;
                    isGetCsrf = false;
                    mIsIndex = false;
                    isAuthentication = false;
                    isNewGame = false;
                    isLeaderBoard = false;
                    isPlayerGameInfo = false;
                    isCurrentSyratixSeries = false;
                    isFreePlayClicked = false;
                    isPastResultClicked = false;
                    isNotificationCount = false;
                    isRemoveDevice = false;
                    ((CoreActivity) mActivity).showErrorView(getResources().getString(R.string.error_server), MESSAGE_TIMEOUT_ERROR);
                } else {
                    isCurrentSyratixSeries = false;
                    // The toast uses the no-internet text, whatever the real cause of the failure.
                    Toast.makeText(mActivity, getString(R.string.txtAlert_NoInternet), Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    };

    /**
     * Shows a server message in a full-screen dialog that cannot be cancelled by back or by
     * touching outside, so only its close button dismisses it. executePlayerInfo uses it for the
     * profile's error message.
     */
    public void showDialog(String message) {

        if (mActivity != null) {

            final AppCompatDialog dialog = new AppCompatDialog(mActivity, R.style.RoundCornersFullScreenDialog);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_error_from_server2);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);

            TextView msg = (TextView) dialog.findViewById(R.id.error_message);
            ImageButton cancel = (ImageButton) dialog.findViewById(R.id.button_cancel);
            SpannableStringBuilder ssb = new SpannableStringBuilder(message);
            // Bolds the whole message, from 0 to its length.
            ssb.setSpan(
                    new StyleSpan(Typeface.BOLD),
                    0,
                    message.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            msg.setText(ssb);
            // ScrollingMovementMethod lets a long message scroll inside its text view.
            msg.setMovementMethod(new ScrollingMovementMethod());
            FontManager.overrideFonts(mActivity, msg, BRANDON_REGULAR);
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }

    /**
     * Starts writing the activity log to a "logs" file at VERBOSE level and logs the path
     * LogWriter returns.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = CoreActivity.this;

        String s = LogWriter.writeActivityLogToFile(this, "logs", LogLevel.VERBOSE);
        Log.i(getClass().getName(), "**********LogFile: " + s);

    }

    /**
     * The persistable overload does the same setup, so the log file is started whichever overload
     * the system calls.
     */
    @Override
    public void onCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);
        mActivity = CoreActivity.this;

        String s = LogWriter.writeActivityLogToFile(this, "logs", LogLevel.VERBOSE);
        Log.i(getClass().getName(), "**********LogFile: " + s);
    }

    /**
     * Builds two dialogs for a pending rule update. The first is a consent dialog that cannot be
     * cancelled, with Agree and Decline. The second is a summary dialog whose text is filled in
     * later by executeRuleUpdateSummary. The consent dialog is shown only while
     * HomeActivity.isActivityVisible; the summary dialog is shown from the consent link.
     */
    public void showDialog(final JsonObjectResponse contentVO) {
        if (mActivity != null) {
            try {
                dialogTermsUpdate = new AppCompatDialog(mActivity, R.style.TermsOfServiceDialogTheme);
                dialogTermsUpdate.setContentView(R.layout.terms_of_service_dialog);
                dialogTermsUpdate.setCancelable(false);
                dialogTermsUpdate.setCanceledOnTouchOutside(false);

                // The span tests the view id, so it acts only when the tapped view is the consent
                // text. It opens the summary only after the summary reply has been stored.
                ClickableSpan cs = new ClickableSpan() {
                    @Override
                    public void onClick(View textView) {
                        switch (textView.getId()) {
                            case R.id.tv_terms_of_service_agreement:
                                if (responseCheckRuleUpdateSummary != null) {
                                    showDialogSummary(responseCheckRuleUpdateSummary);
                                }

                                break;
                        }
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setUnderlineText(false);
                    }
                };

                Button btnAgree = (Button) dialogTermsUpdate.findViewById(R.id.dialog_terms_of_service_btnYes);
                Button btnDecline = (Button) dialogTermsUpdate.findViewById(R.id.dialog_terms_of_service_btnNo);
                TextView txtConsent = (TextView) dialogTermsUpdate.findViewById(R.id.tv_terms_of_service_agreement);
                TextView txtTitle = (TextView) dialogTermsUpdate.findViewById(R.id.tv_tos_title);

                String str = getResources().getString(R.string.terms_of_service_agreement_update);
                // If the string resource lacks this exact phrase, indexOf returns -1, setSpan
                // throws, and the catch below stops the method before the summary dialog is set
                // up.
                int pos = str.indexOf("Terms of Service, Official Rules and Privacy Policy");

                SpannableString spannableStr = new SpannableString(str);
                spannableStr.setSpan(cs, pos, pos + "Terms of Service, Official Rules and Privacy Policy".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                txtConsent.setText(spannableStr);
                //enable <a> link
                txtConsent.setMovementMethod(LinkMovementMethod.getInstance());

                FontManager.overrideFonts(mActivity, btnAgree, BRANDON_BLACK);
                FontManager.overrideFonts(mActivity, btnDecline, BRANDON_BLACK);
                FontManager.overrideFonts(mActivity, txtConsent, BRANDON_REGULAR);
                FontManager.overrideFonts(mActivity, txtTitle, BRANDON_BLACK);

                // Agree dismisses the dialog and sends acceptance; the reply goes to
                // executeAcceptOrReject through the shared callback.
                btnAgree.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialogTermsUpdate.dismiss();
                        acceptOrRejectTerms(true, iResponseCallback, contentVO);

                    }
                });
                // Decline also dismisses and sends, with isAccepted 0. A successful reply then
                // logs the user out of the screen flow through loadLoginAgain.
                btnDecline.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialogTermsUpdate.dismiss();
                        acceptOrRejectTerms(false, iResponseCallback, contentVO);

                    }
                });

                // The dialog is built even when the activity is not visible, but it is shown only
                // when it is.
                if (HomeActivity.isActivityVisible) {
                    dialogTermsUpdate.show();
                }

                // The summary dialog object is reused once created, but its content view is set
                // again on every call. txtSummaryContent therefore always points at the newest
                // view.
                if (dialogTermsUpdateSummary == null) {
                    dialogTermsUpdateSummary = new AppCompatDialog(mActivity, R.style.TermsOfServiceDialogTheme);
                }
                dialogTermsUpdateSummary.setContentView(R.layout.terms_of_service_dialog_update_summary);
                dialogTermsUpdateSummary.setCancelable(true);
                dialogTermsUpdateSummary.setCanceledOnTouchOutside(true);

                Button btnOkey = (Button) dialogTermsUpdateSummary.findViewById(R.id.dialog_terms_of_service_btnOkay);
                txtSummaryContent = (TextView) dialogTermsUpdateSummary.findViewById(R.id.tv_terms_of_service_agreement);
                TextView txtTitle2 = (TextView) dialogTermsUpdateSummary.findViewById(R.id.tv_tos_title);

                FontManager.overrideFonts(mActivity, btnOkey, BRANDON_BLACK);
                FontManager.overrideFonts(mActivity, txtSummaryContent, BRANDON_REGULAR);
                FontManager.overrideFonts(mActivity, txtTitle2, BRANDON_BLACK);

                btnOkey.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialogTermsUpdateSummary.dismiss();
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Handles the consent reply and clears isAccept. A true reply starts the game after "Accept"
     * and reloads the logged-out home after "Decline". A false reply or a null parse still starts
     * the game, so a failed consent call does not block play.
     */
    private void executeAcceptOrReject(Object response) {

        Gson gson = new Gson();
        isAccept = false;
        RuleAcceptEnvelope contentVO = gson.fromJson(response.toString(), RuleAcceptEnvelope.class);
        if (contentVO != null) {
            if (contentVO.isResponse()) {
                if (actionTerms.trim().equalsIgnoreCase("Accept")) {

                    // startGame hides the loading view itself, so there is no separate call here.
                    startGame();
                } else if (actionTerms.trim().equalsIgnoreCase("Decline")) {
                    showLoadingView(false);
                    loadLoginAgain();
                } else {
                    showLoadingView(false);
                    showErrorView(getResources().getString(R.string.error_server), getString(R.string.error_server));
                }
            } else {
                showLoadingView(false);
                startGame();
            }
        } else {
            showLoadingView(false);
            startGame();
        }
    }

    /**
     * A user yet to accept the rule update in force gets the terms dialog, and its summary is
     * asked for; any other answer goes on to startGame.
     */
    private void executeCheckRuleUpdate(Object response) {
        JsonObjectResponse contentVO = new Gson().fromJson(response.toString(), JsonObjectResponse.class);
        // The dialog is shown only when the reply carries a json body and its message equals
        // JSON_YET_TO_EXPLAIN, ignoring case. Any other reply goes straight to the start screen.
        if (contentVO != null && contentVO.getJson() != null && JSON_YET_TO_EXPLAIN.equalsIgnoreCase(contentVO.getMessage())) {
            responseCheckRuleUpdate = contentVO;
            // The dialog is built before the summary is requested, because the summary handler
            // writes into a text view that only exists once showDialog has run.
            showDialog(responseCheckRuleUpdate);
            checkForTermsUpdateSummary(iResponseCallback, responseCheckRuleUpdate);
        } else {
            startGame();
        }
    }

    /**
     * Stores the summary and fills the summary dialog's text. A reply with no json body changes
     * nothing, and the consent link then stays inert.
     */
    private void executeRuleUpdateSummary(Object response) {
        JsonObjectResponse contentVO = new Gson().fromJson(response.toString(), JsonObjectResponse.class);
        if (contentVO != null && contentVO.getJson() != null) {
            responseCheckRuleUpdateSummary = contentVO;
            txtSummaryContent.setText(contentVO.getJson().getRuleSummary());
        }
    }

    private void executeCheckAppVersion(Object response) throws JSONException {
        if (response instanceof JSONObject) {

            JSONObject jsonResponse = (JSONObject) response;
            Gson gson = new Gson();
            // getString throws when the key is missing, and the callback turns that into the JSON
            // error screen.
            String strResponse = jsonResponse.getString(JSON_RESPONSE);
            String strMessage = jsonResponse.getString(JSON_MESSAGE);
            String strVersion = null;

            if (strResponse.equalsIgnoreCase(JSON_TRUE) && strMessage.equalsIgnoreCase(JSON_OK)) {
                JSONObject jsonObject = jsonResponse.getJSONObject(JSON_OBJ);
                if (jsonObject != null) {
                    strVersion = jsonObject.getString("android_version");

                    int value = versionCompare("1.22.0.0", strVersion);
                    if (value < 0) {

                        showLoadingView(false);
                        showErrorView("In order to play, you must have latest version of FundTrivia.", "versionUpdate");
                        enableBar(false);

                    } else {
                        // Next link in the chain: the reply reaches executePlayerInfo under
                        // URL_PLAYER_GAME_INFO.
                        PlayerGameInfoTask playerGameInfoTask = new PlayerGameInfoTask(mActivity, iResponseCallback);
                        playerGameInfoTask.execute();
                    }
                }

            } else {
                showLoadingView(false);
                showErrorView(getResources().getString(R.string.error_caused), JSON_NOT_LOGGED_IN);
            }

        }
    }

    /**
     * Any non-null parse of the reply sends LoginTask with the credentials saved by loginAction.
     * The token value read from the reply is not kept.
     */
    private void executeGetCSRF(Object response) {
        Gson gson = new Gson();
        if (response instanceof JSONObject) {
            CsrfToken contentVO = gson.fromJson(response.toString(), CsrfToken.class);

            if (contentVO != null) {
                contentVO.getGet_csrf();
                // Setting mIsIndex sends the coming login reply to the login branch of
                // executeUserAuthentication.
                mIsIndex = true;
                isGetCsrf = false;
                if (AppUtils.isNetworkAvailable(mActivity)) {
                    showLoadingView(true);
                    LoginTask loginTask = new LoginTask(mActivity, username, password, iResponseCallback);
                    loginTask.execute();
                } else {
                    AppUtils.alertDialog(mActivity, R.string.txtAlert_NoInternet, false);
                }
            } else {
                showLoadingView(false);
            }
        } else {
            showLoadingView(false);
        }
    }

    /**
     * Handles the leaderboard reply and clears isLeaderBoard, which lets the bar buttons work
     * again. It builds the top-three and top-twenty-four lists, each entry with its partner
     * records, then opens the past-results screen with the cached individual results.
     */
    private void executeGetLeaderBoard(Object response) throws JSONException {
        if (response instanceof JSONObject) {
            JSONObject jsonResponse = (JSONObject) response;

            Gson gson = new Gson();
            isLeaderBoard = false;
            String strResponse = jsonResponse.getString(JSON_RESPONSE);
            String strMessage = jsonResponse.getString(JSON_MESSAGE);
            if (strResponse.equalsIgnoreCase(JSON_TRUE) && strMessage.equalsIgnoreCase(JSON_OK)) {

                JSONObject jsonObject = jsonResponse.getJSONObject(JSON_OBJ);

                if (jsonObject != null) {
                    // The parsed board is kept in a field, so later setLeaderBoardData calls can
                    // reuse it without a request.
                    getLeaderBoardVO = gson.fromJson(jsonObject.toString(), LeaderboardSummary.class);
                    JSONArray jsonArrTopThrees = jsonObject.getJSONArray(JSON_TOP_THREE);

                    ArrayList<LeaderboardEntry> getLeaderBoardTopThreeVOs = null;
                    ArrayList<LeaderboardEntryExtended> getLeaderBoardTopTwentyfourVOs = null;

                    if (jsonArrTopThrees.length() > 0) {
                        getLeaderBoardTopThreeVOs = new ArrayList<>();
                        for (int top = 0; top < jsonArrTopThrees.length(); top++) {

                            JSONObject temp = jsonArrTopThrees.getJSONObject(top);
                            LeaderboardEntry getLeaderBoardTopThreeVO = gson.fromJson(temp.toString(), LeaderboardEntry.class);
                            // The partners value is read as text and parsed again into a
                            // JSONArray, which gives one GameRecord per partner.
                            String partnersLeaderBoard = temp.getString(JSON_PARTNERS);
                            JSONArray arrPartners = new JSONArray(partnersLeaderBoard);
                            ArrayList<GameRecord> getPartnersVO = new ArrayList<>();
                            for (int p = 0; p < arrPartners.length(); p++) {
                                JSONObject TempP = arrPartners.getJSONObject(p);
                                GameRecord getPartnersTopThreeVO = gson.fromJson(TempP.toString(), GameRecord.class);
                                getPartnersVO.add(getPartnersTopThreeVO);
                            }
                            getLeaderBoardTopThreeVO.setResultLeaderBoardPartnersVOs(getPartnersVO);
                            getLeaderBoardTopThreeVOs.add(getLeaderBoardTopThreeVO);
                        }
                    } else {
                        // With an empty top-three array the list stays null and an alert is shown,
                        // but parsing goes on and the screen is still loaded.
                        AppUtils.alertDialog(mActivity, R.string.error_no_records, false);
                    }

                    JSONArray jsonGetLeaderBoardTopTwentyfour = jsonObject.getJSONArray(JSON_TOP_TWENTY_FOUR);
                    if (jsonGetLeaderBoardTopTwentyfour.length() > 0) {
                        getLeaderBoardTopTwentyfourVOs = new ArrayList<>();
                        for (int top = 0; top < jsonGetLeaderBoardTopTwentyfour.length(); top++) {

                            JSONObject temp = jsonGetLeaderBoardTopTwentyfour.getJSONObject(top);
                            LeaderboardEntryExtended getLeaderBoardTopTwentyfourVO = gson.fromJson(temp.toString(), LeaderboardEntryExtended.class);
                            String partnersLeaderBoard = temp.getString(JSON_PARTNERS);
                            JSONArray arrPartners = new JSONArray(partnersLeaderBoard);
                            ArrayList<GameRecord> getPartnersVO = new ArrayList<>();
                            for (int p = 0; p < arrPartners.length(); p++) {
                                JSONObject TempP = arrPartners.getJSONObject(p);
                                GameRecord getPartnersTopThreeVO = gson.fromJson(TempP.toString(), GameRecord.class);
                                getPartnersVO.add(getPartnersTopThreeVO);
                            }
                            getLeaderBoardTopTwentyfourVO.setResultLeaderBoardPartnersVOs(getPartnersVO);
                            getLeaderBoardTopTwentyfourVOs.add(getLeaderBoardTopTwentyfourVO);
                        }
                    } else {
                        AppUtils.alertDialog(mActivity, R.string.error_no_records, false);
                    }
                    // Either list can be null here when its array was empty; the fragment receives
                    // them as they are.
                    getLeaderBoardVO.setGetLeaderBoardTopThreeVOs(getLeaderBoardTopThreeVOs);
                    getLeaderBoardVO.setGetLeaderBoardTopTwentyfourVOs(getLeaderBoardTopTwentyfourVOs);
                    fragmentHelper.loadPastResultMillionairFragment(mActivity, getIndividualPastResultsVOs, getLeaderBoardVO);
                }
            } else if (strResponse.equalsIgnoreCase(JSON_FALSE) && strMessage.equalsIgnoreCase(JSON_NOT_LOGGED_IN)) {
                showLoadingView(false);
                showErrorView(getResources().getString(R.string.error_playergame), JSON_NOT_LOGGED_IN);
            } else {
                showLoadingView(false);
            }

        } else {
            showLoadingView(false);
        }

    }

    /**
     * Handles the pending challenge reply and clears isNotificationCount. The parsed reply is also
     * stored on ChallengesFragment's static field for that screen to read. A missing challenge
     * list or a null parse shows the server error. A null json body throws, and the callback then
     * only hides the loading view.
     */
    private void executeGetUserChallenge(Object response) {

        Gson gson = new Gson();
        isNotificationCount = false;
        QuestionResponse contentVO = gson.fromJson(response.toString(), QuestionResponse.class);
        if (contentVO != null) {

            ChallengesFragment.responseGetUserChallengeVo = contentVO;
            ArrayList<ChallengeEntry> getUserChallengeVOs = (ArrayList<ChallengeEntry>) contentVO.getJson().getGetUserChallengeVOs();
            if (getUserChallengeVOs != null) {
                // The rule update check, which goes on to startGame, is sent before the badge
                // updates, so the start screen is loaded even if reading the counts throws
                // afterwards.
                checkForTermsUpdate();
                // Net effect on the unread count, for example old 2 and new 5: the preference is
                // set to 5, then back to 2 by setUnreadCount(2), and finally to 5. The badge ends
                // at 5, and the challenge badge shows the list size.
                int oldNotificationCount = SharedPrefUtil.getSharedPrefInteger(mActivity, PREF_UNREAD_NOTIFICATION, -1);
                SharedPrefUtil.setSharedPrefInteger(getApplicationContext(), PREF_UNREAD_NOTIFICATION, contentVO.getJson().getChallenge_noti_count().getChallengeCount());
                setUnreadCount(oldNotificationCount);
                setNotificationCount(getUserChallengeVOs.size());
                setUnreadCount(contentVO.getJson().getChallenge_noti_count().getChallengeCount());
            } else {
                showLoadingView(false);
                showErrorView(getResources().getString(R.string.error_server), getString(R.string.error_server));
            }
        } else {
            showLoadingView(false);
            showErrorView(getResources().getString(R.string.error_server), getString(R.string.error_server));
        }

    }

    /**
     * Serves two cases. For an index request, an HTML string containing JSON_HTML moves on to
     * setPlayerGameInfo, while a string without it changes nothing and a non-string hides the
     * loading view. For a logout, it runs the local logout steps.
     */
    private void executeIndex(Object response) {
        if (mIsIndex) {
            if (response instanceof String) {
                String strHtml = (String) response;
                if (strHtml.contains(JSON_HTML)) {
                    mIsIndex = false;
                    isGetCsrf = false;
                    setPlayerGameInfo();
                }
            } else {
                showLoadingView(false);
            }
        } else if (mIsLogout) {

            // The device removal request reads the stored user id and token when it is built, so
            // it must come before clearUserProfile overwrites them.
            removeUserDevice();
            lockDrawer(getResources().getString(R.string.txt_sign_in));
            SharedPrefUtil.setSharedPrefBoolean(mActivity, PREF_IS_LOGIN, false);
            SharedPrefUtil.setSharedPrefString(mActivity, PREF_SIGNIN_USERNAME, BLANK_STRING);
            clearUserProfile(mActivity);
            setSignInButtonText();
            setUnreadIcon();
            showHome();
            mIsLogout = false;
        }
    }

    /**
     * Handles the new-game reply and clears isNewGame. On true/ok it builds a SyratixSession field
     * by field, with its partner records, and opens the play screen. Each known false message maps
     * to its own screen, and anything else goes to showServerError.
     */
    private void executeNewGame(Object response) throws JSONException {
        if (response instanceof JSONObject) {
            JSONObject jsonResponse = (JSONObject) response;
            Gson gson = new Gson();
            isNewGame = false;
            String strResponse = jsonResponse.getString(JSON_RESPONSE);
            String strMessage = jsonResponse.getString(JSON_MESSAGE);
            JSONObject jsonResObject = null;
            int userStatus = 0;
            // user_status is read only from a non-null "json" object that has the key. Otherwise
            // it stays 0, which never matches the status-3 branch.
            if (!jsonResponse.isNull("json")) {
                jsonResObject = jsonResponse.getJSONObject("json");
                if (jsonResObject != null && jsonResObject.has("user_status")) {
                    userStatus = jsonResObject.getInt("user_status");
                }
            }

            if (strResponse.equalsIgnoreCase(JSON_TRUE) && strMessage.equalsIgnoreCase(JSON_OK)) {
                // getJSONObject throws when the object is missing, so a true/ok reply without it
                // ends in the callback's JSON error screen, not in the play screen.
                JSONObject jsonResJsonObject = jsonResponse.getJSONObject(JSON_OBJ);
                if (jsonResJsonObject != null) {

                    getNewGameVO = new SyratixSession();
                    String gameData = jsonResJsonObject.getString(JSON_GAME_DATA);
                    getNewGameVO.setGameData(gameData);
                    getNewGameVO.setSyratix_id(jsonResJsonObject.getInt(JSON_SYRATIX_ID));
                    getNewGameVO.setFund_amount(jsonResJsonObject.getInt(PREF_FUND_AMOUNT));
                    getNewGameVO.setSyratix_play_counts(jsonResJsonObject.getInt(JSON_SYRATIX_PLAY_COUNTS));
                    getNewGameVO.setSyratix_completed(jsonResJsonObject.getString(JSON_SYRATIX_COMPLETED));
                    getNewGameVO.setSECONDS_REMAINING(jsonResJsonObject.getInt(JSON_SECONDS_REMAINING));
                    getNewGameVO.setIsFreePlay(jsonResJsonObject.getInt(JSON_IS_PLAY));
                    getNewGameVO.setCredit(jsonResJsonObject.getInt(PREF_USER_CREDIT));
                    JSONObject jsonSyratixStarted = jsonResJsonObject.getJSONObject(JSON_SYRATIX_STARTED);
                    getNewGameVO.setDate(jsonSyratixStarted.getString(JSON_DATE));
                    getNewGameVO.setTimezone_type(jsonSyratixStarted.getInt(JSON_TIMEZONE_TYPE));
                    getNewGameVO.setTimezone(jsonSyratixStarted.getString(JSON_TIMEZONE));

                    String partnersNewGame = jsonResJsonObject.getString(JSON_PARTNERS_);
                    JSONArray arrNewGame = new JSONArray(partnersNewGame);
                    ArrayList<GameRecord> getPartnersVO = new ArrayList<>();
                    for (int p = 0; p < arrNewGame.length(); p++) {
                        JSONObject TempP = arrNewGame.getJSONObject(p);
                        GameRecord getPartnersTopThreeVO = gson.fromJson(TempP.toString(), GameRecord.class);
                        getPartnersVO.add(getPartnersTopThreeVO);
                    }

                    getNewGameVO.setResultLeaderBoardPartnersVOs(getPartnersVO);

                }
                fragmentHelper.loadPlayGameFragment(mActivity, getNewGameVO, advertisement);

            } else if (strResponse.equalsIgnoreCase(JSON_FALSE) && strMessage.equalsIgnoreCase(JSON_INFUFFICIENT_CREDIT)) {
                fragmentHelper.loadBuyCoinsFragment(mActivity, "");
                showLoadingView(false);
            } else if (strResponse.equalsIgnoreCase(JSON_FALSE) && strMessage.equalsIgnoreCase(JSON_NOT_LOGGED_IN)) {
                showLoadingView(false);
                showErrorView(getResources().getString(R.string.error_playergame), JSON_NOT_LOGGED_IN);
            } else if (strResponse.equalsIgnoreCase(JSON_FALSE) && strMessage.equalsIgnoreCase(JSON_ILLEGAL_GEOGRAPHY) &&
                    (!strMessage.equalsIgnoreCase(JSON_INFUFFICIENT_CREDIT) || !strMessage.equalsIgnoreCase(JSON_NOT_LOGGED_IN))) {
                showLoadingView(false);
                showErrorView(getResources().getString(R.string.error_gameoffice), JSON_ILLEGAL_GEOGRAPHY);
            } else if (strResponse.equalsIgnoreCase(JSON_FALSE) && strMessage.equalsIgnoreCase(JSON_NO_MORE_QUESTIONS)) {
                showLoadingView(false);
                Log.e("Fragment name : ", fragmentHelper.getCurrentFragment().getTag());
                Log.e("Fragment name : ", fragmentHelper.getCurrentFragmentName());
                showErrorView(getResources().getString(R.string.error_no_more_questions), JSON_NO_MORE_QUESTIONS);
            } else if (strResponse.equalsIgnoreCase(JSON_FALSE) && strMessage.equalsIgnoreCase(JSON_INCORRECT_FREE_PLAY)) {
                showLoadingView(false);
                showErrorView(getResources().getString(R.string.error_incorrect_freeplay), JSON_INCORRECT_FREE_PLAY);
            } else if (strResponse.equalsIgnoreCase(JSON_FALSE) && strMessage.equalsIgnoreCase("notAuthorised")) {
                showLoadingView(false);
                showErrorView(getResources().getString(R.string.error_not_authorised), JSON_INCORRECT_FREE_PLAY);
            } else if (strResponse.equalsIgnoreCase(JSON_FALSE) && strMessage.contains("version")) {

                JSONObject jsonErrObj = jsonResponse.getJSONObject(JSON_OBJ);
                if (jsonErrObj != null) {
                    String strErrorMessage = jsonErrObj.getString("ErrorMessage");
                    showLoadingView(false);
                    showErrorView(strErrorMessage, "versionUpdate");
                    enableBar(false);
                }
            } else if (strResponse.equalsIgnoreCase(JSON_FALSE) && userStatus == 3) {
                showLoadingView(false);
                String errorMeage = "Congratulations on winning First Place! First Place winners can win once every 30 days. Your account will now be put to sleep for 30 days.";
                showErrorView(errorMeage, "outOfPlay");
            } else {
                showLoadingView(false);
                showServerError(strMessage);
            }

        } else {
            showLoadingView(false);
        }
    }

    /**
     * Handles the payout parameters. The raw reply is saved and the countdown preference reset to
     * 0 before the response flag is checked, so both happen even on a false reply. The nested loan
     * arrays are flattened into one list; for example [[a,b],[c]] becomes [a,b,c].
     */
    private void executePayoutParams(Object response) throws JSONException {
        if (response instanceof JSONObject) {

            JSONObject jsonResponse = (JSONObject) response;
            Gson gson = new Gson();

            SharedPrefUtil.setSharedPrefString(mActivity, PREF_PAYOUT_DETAIL, jsonResponse.toString());
            SharedPrefUtil.setSharedPrefLong(mActivity, PREF_COUNTDOWN_TIMER_MILLISECONDS, 0l);

            String strResponse = jsonResponse.getString(JSON_RESPONSE);
            String strMessage = jsonResponse.getString(JSON_MESSAGE);

            PayoutStatus payoutStatusVo = new PayoutStatus();

            // Only the response flag is checked here; the message is not compared.
            if (strResponse.equalsIgnoreCase(JSON_TRUE)) {

                JSONObject jsonObject = jsonResponse.getJSONObject(JSON_OBJ);

                if (jsonObject != null) {

                    payoutStatusVo = gson.fromJson(jsonObject.toString(), PayoutStatus.class);
                    JSONArray arrLoan = jsonObject.getJSONArray(JSON_LOAN_Q_STATUS);
                    if (arrLoan.length() > 0) {
                        ArrayList<LoanProfile> loanQStatusVos = new ArrayList<>();
                        for (int top = 0; top < arrLoan.length(); top++) {

                            JSONArray arrObj = arrLoan.getJSONArray(top);
                            for (int p = 0; p < arrObj.length(); p++) {
                                JSONObject TempP = arrObj.getJSONObject(p);
                                LoanProfile loanQStatusVo = gson.fromJson(TempP.toString(), LoanProfile.class);
                                loanQStatusVos.add(loanQStatusVo);
                            }
                        }
                        payoutStatusVo.setPayoutParamsLoanQStatusVOs(loanQStatusVos);
                    }
                    showLoadingView(false);
                }

                // Saves the rounded green goal and the count of paid loans that getTotalLoansPaid
                // works out from the flattened list.
                SharedPrefUtil.setSharedPrefString(CoreActivity.this, "roundCurrentTotal", payoutStatusVo.getGreen_rounded_current_goal());
                SharedPrefUtil.setSharedPrefInteger(CoreActivity.this, "totalPaid", getTotalLoansPaid(payoutStatusVo));
            } else {
                showLoadingView(false);
            }

            // This loop runs after both branches. The first loan whose status equals STRING_ONE
            // sets HomeActivity.SYRATIX_PLAY_COUNTS from its per_cent text. A non-integer per_cent
            // throws, and the callback's catch then only hides the loading view.
            for (LoanProfile loan : payoutStatusVo.getPayoutParamsLoanQStatusVOs()) {
                if (loan.getLoan_status().equalsIgnoreCase(STRING_ONE)) {
                    HomeActivity.SYRATIX_PLAY_COUNTS = Integer.parseInt(loan.getPer_cent());
                    break;
                }
            }
        } else {
            showLoadingView(false);
        }
    }

    /**
     * Handles the player info reply and clears the login flags. On success it copies the server's
     * settings into the static fields, saves the profile, marks the user logged in and asks for
     * the pending challenge count, which is the next step of the chain. Geography, version and
     * other failures each get their own error screen.
     */
    private void executePlayerInfo(Object response) throws JSONException {
        if (response instanceof JSONObject) {
            JSONObject jsonResponse = (JSONObject) response;

            Gson gson = new Gson();
            mIsIndex = false;
            isGetCsrf = false;
            isAuthentication = false;
            isFBLogin = false;
            String strResponse = jsonResponse.getString(JSON_RESPONSE);
            String strMessage = jsonResponse.getString(JSON_MESSAGE);

            if (strResponse.equalsIgnoreCase(JSON_TRUE)) {
                JSONObject jsonObject = jsonResponse.getJSONObject(JSON_OBJ);
                if (jsonObject != null) {

                    UserProfile2 mUserProfile = gson.fromJson(jsonObject.toString(), UserProfile2.class);
                    // A free-play count under 2 makes free play available; for example 1 gives
                    // true and 3 gives false.
                    if (mUserProfile.getSyratix_free_play_counts() < 2) {
                        isFreePlayAvailable = true;
                    } else {
                        isFreePlayAvailable = false;
                    }
                    AdClicksLeft = mUserProfile.getAdClicksLeft();
                    isAdAvailable = mUserProfile.isAdAvailable();
                    isSurveyAvailable = mUserProfile.isSurveyAvailable();
                    surveyClicksLeft = mUserProfile.getSurveyClicksLeft();
                    skipAds = mUserProfile.toSkipAds();
                    braintreeServiceFee = mUserProfile.getBraintreeServiceFee();
                    // Set to true on every successful reply, whatever the profile says.
                    isAdmobMediation = true;
                    isFreePlayVideoOptional = mUserProfile.isFreeplayVideoOptional();
                    showFreePlayInterstitial = mUserProfile.showFreePlayInterstitial();
                    showPaidInterstitial = mUserProfile.showPaidInterstitial();
                    requireFreePlayGameBeforeAds = mUserProfile.requireFreePlayGameBeforeAds();
                    isQueuePointExchangeTurnedOn = mUserProfile.isQueuePointExchangeTurnedOn();
                    isSurveysTurnedOn = mUserProfile.isSurveysTurnedOn();
                    queuePointExchangePointsPerDollar = mUserProfile.getQueuePointExchangePointsPerDollar();
                    queuePointExchangePointsPerDollarString = new DecimalFormat(AppConstants.STRING_DECIMAL_FORMAT).format(queuePointExchangePointsPerDollar);
                    showSponsorRewardsInterstitial = mUserProfile.showSponsorRewardsInterstitial();
                    sponsorRewardSpinsPerAd = mUserProfile.getSponsorRewardSpinsPerAd();
                    sponsorRewardAdCountdown = mUserProfile.getSponsorRewardAdCountdown();

                    fundCoinsText = mUserProfile.getFundCoinsText();
                    fundQueueText = mUserProfile.getFundQueueText();
                    purpleQueueAmountText = mUserProfile.getPurpleQueueAmountText();
                    purpleQueueAmountValue = mUserProfile.getPurpleQueueAmountValue();
                    fundCoinsWalletPercent = mUserProfile.getFundCoinsWalletPercent();
                    fundCoinsQueuePercent = mUserProfile.getFundCoinsQueuePercent();
                    fundDirectSyratixPercent = mUserProfile.getFundDirectSyratixPercent();
                    fundDirectQueuePercent = mUserProfile.getFundDirectQueuePercent();
                    fundQpeExchangePercent = mUserProfile.getFundQpeExchangePercent();
                    fundQpeQueueGreenPercent = mUserProfile.getFundQpeQueueGreenPercent();
                    fundQpeQueueOrangePercent = mUserProfile.getFundQpeQueueOrangePercent();
                    fundQpeSyratixPercent = mUserProfile.getFundQpeSyratixPercent();
                    fundQpeCurrentPayeeId = mUserProfile.getFundQpeCurrentPayeeId();

                    // The nickname is read from the stored profile before saveUserProfile
                    // overwrites it, so it reflects the previous save. An empty nickname sets
                    // PREF_APP_OPEN_SIGN_IN_NOW; a null or non-empty one clears it.
                    String nickName = getUserInfo(mActivity).getNickname();
                    if (nickName != null && nickName.equalsIgnoreCase(BLANK_STRING)) {
                        SharedPrefUtil.setSharedPrefBoolean(mActivity, AppConstants.PREF_APP_OPEN_SIGN_IN_NOW, true);
                    } else {
                        SharedPrefUtil.setSharedPrefBoolean(mActivity, AppConstants.PREF_APP_OPEN_SIGN_IN_NOW, false);
                    }
                    saveUserProfile(mUserProfile);
                    userId = mUserProfile.getUser_id();
                    SharedPrefUtil.setSharedPrefString(mActivity, PREF_SIGNIN_USERNAME, mUserProfile.getUser_fullname());
                    SharedPrefUtil.setSharedPrefBoolean(mActivity, PREF_IS_LOGIN, true);
                    // Next step of the chain; its reply reaches executeGetUserChallenge.
                    getPendingChallengeCount(iResponseCallback);

                    // A non-empty error code opens the message dialog on top of whatever screen
                    // the chain loads next, because the request above has already been sent.
                    if (mUserProfile.getErrorCode() != null && !(mUserProfile.getErrorCode().equals(""))) {
                        showDialog(mUserProfile.getErrorMessage());
                    }
                    isPlayerDataLoadedFromCoreActivity = true;
                }

            } else if (strResponse.equalsIgnoreCase(JSON_FALSE) && strMessage.equalsIgnoreCase("illegalGeography")) {
                // Shows the area error screen and also a long toast with the general error text.
                showLoadingView(false);
                showErrorView(getResources().getString(R.string.error_game_area), getString(R.string.error_gameoffice));
                Toast.makeText(mActivity, getString(R.string.error_caused), Toast.LENGTH_LONG).show();
            } else if (strResponse.equalsIgnoreCase(JSON_FALSE) && strMessage.contains("version")) {

                JSONObject jsonErrObj = jsonResponse.getJSONObject(JSON_OBJ);
                if (jsonErrObj != null) {
                    String strErrorMessage = jsonErrObj.getString("ErrorMessage");

                    showLoadingView(false);
                    showErrorView(strErrorMessage, "versionUpdate");
                    enableBar(false);
                }
            } else {
                showLoadingView(false);
                showErrorView(getResources().getString(R.string.error_caused), JSON_NOT_LOGGED_IN);
            }
        } else {
            showLoadingView(false);
        }
    }

    /**
     * The device removal reply is not examined; it only clears the flag and hides the loading
     * view.
     */
    private void executeRemoveUserDevice() {
        isRemoveDevice = false;
        showLoadingView(false);

    }

    /**
     * Handles the free-play token reply and hides the loading view first. true opens the free-play
     * screen; the listed false messages show their error screens; anything else falls back to the
     * same screen as the first branch. isFreePlayClicked is cleared after any JSON reply.
     */
    private void executeSendFreePlayToken(Object response) throws JSONException {
        if (response instanceof JSONObject) {

            JSONObject jsonResponse = (JSONObject) response;
            showLoadingView(false);

            String strResponse = jsonResponse.getString(JSON_RESPONSE);
            String strMessage = jsonResponse.getString(JSON_MESSAGE);
            Log.i("FreePlay", jsonResponse.toString());
            if (strResponse.equalsIgnoreCase(JSON_FALSE) && strMessage.equalsIgnoreCase(JSON_TWILIO_ERROR) || strMessage.equalsIgnoreCase(JSON_CELL_NUMBER_NOT_SET)) {
                showErrorView(getResources().getString(R.string.error_freeplay_twilio), JSON_TWILIO_ERROR);
            } else if (strResponse.equalsIgnoreCase(JSON_FALSE) && strMessage.equalsIgnoreCase(JSON_INCORRECT_FREE_PLAY)) {
                showErrorView(getResources().getString(R.string.error_freeplay_incorrect), JSON_INCORRECT_FREE_PLAY);
            } else if (strResponse.equalsIgnoreCase(JSON_TRUE)) {
                fragmentHelper.loadFreePlayFragment(mActivity);
            } else {
                showErrorView(getResources().getString(R.string.error_freeplay_twilio), JSON_TWILIO_ERROR);
            }
            isFreePlayClicked = false;
        } else {
            showLoadingView(false);
        }

    }

    /**
     * Closes every drawer and locks it closed. A non-blank message also refreshes the bar buttons
     * through setSignInButtonText, and a blank one skips that. A null drawer does nothing, and
     * exceptions are ignored.
     */
    private void lockDrawer(String message) {
        if (mActivity != null) {
            try {
                if (drawerLayout != null) {
                    drawerLayout.closeDrawers();
                    drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                    drawerLayout.animate();
                    if (!(message.equalsIgnoreCase(BLANK_STRING))) {
                        setSignInButtonText();
                    }
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Asks the visible form fragment to clear its field error markers. It is called before bar
     * actions so stale errors do not stay on screen. Fragments outside this list are left alone.
     */
    private void removeErrorIndicator() {
        try {
            if (getVisibleFragment() instanceof ProfileEditFragment) {
                ((ProfileEditFragment) getVisibleFragment()).removeErrorIndicator();
            } else if (getVisibleFragment() instanceof RegistrationFormFragment) {
                ((RegistrationFormFragment) getVisibleFragment()).removeErrorIndicator();
            } else if (getVisibleFragment() instanceof ContactFragment) {
                ((ContactFragment) getVisibleFragment()).removeErrorIndicator();
            } else if (getVisibleFragment() instanceof ForgotPasswordFragment) {
                ((ForgotPasswordFragment) getVisibleFragment()).removeErrorIndicator();
            } else if (getVisibleFragment() instanceof AddFriendFragment2) {
                ((AddFriendFragment2) getVisibleFragment()).removeErrorIndicator();
            } else if (getVisibleFragment() instanceof ChallengeFriendFragment) {
                ((ChallengeFriendFragment) getVisibleFragment()).removeErrorIndicator();
            }
        } catch (Exception e) {
            LogWrapper.e(TAG, getString(R.string.error_fragment));
        }
    }

    /**
     * When logged out, builds a new sign-in dialog on each call, caches its views in the public
     * fields and routes its buttons to onClick. When logged in, hides the sign-in and user
     * buttons, shows account-close, and unlocks and opens the account drawer from the end side.
     */
    private void showSignInDialog() {
        if (mActivity != null) {
            try {

                if (!AppUtils.isLoggedIn(mActivity)) {
                    setSignInButtonText();

                    signInDialog = new AppCompatDialog(mActivity, R.style.RoundCornersFullScreenDialog);
                    signInDialog.setContentView(R.layout.sign_in_dialog);
                    signInDialog.setCanceledOnTouchOutside(true);

                    RelativeLayout rl_Signin = (RelativeLayout) signInDialog.findViewById(R.id.rl_sign_in_dialog);
                    txtLogin = (TextView) signInDialog.findViewById(R.id.txtLogin);
                    edtUsername = (EditText) signInDialog.findViewById(R.id.edtUsername);
                    edtPassword = (EditText) signInDialog.findViewById(R.id.edtPassword);
                    btnLogin = (Button) signInDialog.findViewById(R.id.btnLogin);
                    btnFBLogin = (Button) signInDialog.findViewById(R.id.btnFBLogin);
                    btnForgotPassword = (Button) signInDialog.findViewById(R.id.btnForgotPassword);

                    setSignInTypeface();
                    signInDialog.show();

                    btnForgotPassword.setOnClickListener(onClick);
                    btnLogin.setOnClickListener(onClick);
                    // The dialog background's id has no case in onClick, so tapping it only hides
                    // the keyboard.
                    rl_Signin.setOnClickListener(onClick);
                    btnFBLogin.setOnClickListener(onClick);

                } else {
                    btnSignIn.setVisibility(View.GONE);
                    btnUser.setVisibility(View.GONE);
                    btnAccountClose.setVisibility(View.VISIBLE);
                    btnSignIn.setText(BLANK_STRING);

                    // The drawer is unlocked only here, just before opening; lockDrawer locks it
                    // again when it closes.
                    drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
                    drawerLayout.openDrawer(GravityCompat.END);

                    drawerLayout.animate();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Counts loans whose status is 2 and whose paid amount is above 0, after removing commas. For
     * example status "2" with paid "1,250.00" counts, status "1" does not, and paid "0" does not.
     * Text that is not a number throws NumberFormatException to the caller.
     */
    public int getTotalLoansPaid(PayoutStatus payoutStatusVo) {

        int loansPaid = 0;
        for (int i = 0; i < payoutStatusVo.getPayoutParamsLoanQStatusVOs().size(); i++) {
            LoanProfile loanVo = (LoanProfile) payoutStatusVo.getPayoutParamsLoanQStatusVOs().get(i);
            if (Integer.parseInt(loanVo.getLoan_status().replace(",", "")) == 2 && Double.parseDouble(loanVo.getLoan_paid().replace(",", "")) > 0
                    ) {
                loansPaid += 1;
            }
        }

        return loansPaid;
    }

    /**
     * Returns -1, 0 or 1 by comparing dot-separated parts as integers. "1.9" against "1.10" gives
     * -1, because 9 < 10. "1.02" against "1.2" gives 0, because the parts differ as text but are
     * equal as numbers. A part that is not a number throws NumberFormatException.
     */
    public static int versionCompare(String str1, String str2) {
        String[] vals1 = str1.split("\\.");
        String[] vals2 = str2.split("\\.");
        int i = 0;
        // set index to first non-equal
        while (i < vals1.length && i < vals2.length && vals1[i].equals(vals2[i])) {
            i++;
        }

        // compare first non-equal ordinal number
        if (i < vals1.length && i < vals2.length) {
            int diff = Integer.valueOf(vals1[i]).compareTo(Integer.valueOf(vals2[i]));
            return Integer.signum(diff);
        } else {
            // the strings are equal or one string is a substring of the other
            // e.g. "1.2.3" = "1.2.3" or "1.2.3" < "1.2.3.4"
            return Integer.signum(vals1.length - vals2.length);
        }
    }

    /**
     * Sends the player's answer to the pending rule update. The isAccept parameter hides the field
     * of the same name. The field is set true while the request is in flight and cleared by
     * executeAcceptOrReject. The request carries the stored user id and token, the device type,
     * the app version string and the update id.
     */
    public void acceptOrRejectTerms(boolean isAccept, ResponseCallback responseCallback, JsonObjectResponse contentVO) {
        if (mActivity != null) {
            try {
                this.isAccept = true;
                if (AppUtils.isNetworkAvailable(mActivity)) {
                    showLoadingView(true);

                    UserResultResponse ruleAcceptEnvelope = new UserResultResponse();
                    RuleAcceptRequest ruleAcceptRequest = new RuleAcceptRequest();
                    ruleAcceptRequest.setUserId(SharedPrefUtil.getSharedPrefInteger(mActivity, AppConstants.PREF_USER_ID, -1));
                    ruleAcceptRequest.setUserToken(SharedPrefUtil.getSharedPrefString(mActivity, JSON_USER_TOKEN, ""));
                    ruleAcceptRequest.setDeviceType("Android");
                    ruleAcceptRequest.setVersion(getString(R.string.Syratix_Version));

                    // A reply without a json body throws here, and the catch hides the loading
                    // view without sending anything.
                    ruleAcceptRequest.setRuleUpdateId(contentVO.getJson().getRuleUpdateId());
                    if (isAccept) {
                        actionTerms = "Accept";
                        ruleAcceptRequest.setIsAccepted(1);
                    } else {
                        actionTerms = "Decline";
                        ruleAcceptRequest.setIsAccepted(0);
                    }
                    ruleAcceptEnvelope.setJson(ruleAcceptRequest);
                    AcceptOrRejectRuleUpdateTask acceptOrRejectRuleUpdateTask = new AcceptOrRejectRuleUpdateTask(mActivity, ruleAcceptEnvelope, responseCallback);
                    acceptOrRejectRuleUpdateTask.execute();
                } else {
                    showLoadingView(false);
                    AppUtils.alertDialog(mActivity, R.string.txtAlert_NoInternet, false);
                }
            } catch (Exception e) {
                e.printStackTrace();
                showLoadingView(false);
            }
        }

    }

    /**
     * Unlike checkVersion, it checks for a null activity and for a network connection first. Both
     * send the reply to executeCheckAppVersion.
     */
    public void checkAppVersion() {

        if (mActivity != null) {
            try {
                if (AppUtils.isNetworkAvailable(mActivity)) {
                    LatestAppVersionTask latestAppVersionTask = new LatestAppVersionTask(mActivity, iResponseCallback);
                    latestAppVersionTask.execute();
                } else {
                    AppUtils.alertDialog(mActivity, R.string.txtAlert_NoInternet, false);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Asks whether the user has yet to accept the rule update in force, with the stored user id
     * and token.
     */
    public void checkForTermsUpdate() {
        if (mActivity != null) {
            try {
                if (AppUtils.isNetworkAvailable(mActivity)) {
                    ProfileResponse2 ruleUpdateEnvelope = new ProfileResponse2();
                    RuleUpdateRequest ruleUpdateVO = new RuleUpdateRequest();
                    ruleUpdateVO.setUserId(SharedPrefUtil.getSharedPrefInteger(mActivity, AppConstants.PREF_USER_ID, -1));
                    ruleUpdateVO.setUserToken(SharedPrefUtil.getSharedPrefString(mActivity, JSON_USER_TOKEN, ""));
                    ruleUpdateEnvelope.setJson(ruleUpdateVO);
                    // The reply reaches executeCheckRuleUpdate, which either shows the consent
                    // dialog or starts the game.
                    new CheckRuleUpdateTask(mActivity, ruleUpdateEnvelope, iResponseCallback).execute();
                } else {
                    // offline, the chain goes on to the start screen without asking
                    startGame();
                }
            } catch (Exception e) {
                e.printStackTrace();
                showLoadingView(false);
            }
        }
    }

    /**
     * Asks for the text summary of one rule update; the reply reaches executeRuleUpdateSummary. It
     * sets isTermsSummary, which nothing in this class clears. When offline, the consent dialog
     * stays but its summary link stays inert.
     */
    public void checkForTermsUpdateSummary(ResponseCallback responseCallback, JsonObjectResponse contentVO) {
        if (mActivity != null) {
            try {
                isTermsSummary = true;
                if (AppUtils.isNetworkAvailable(mActivity)) {
                    ProfileResponse2 summaryEnvelope = new ProfileResponse2();
                    RuleUpdateRequest summaryRequest = new RuleUpdateRequest();
                    summaryRequest.setUserId(SharedPrefUtil.getSharedPrefInteger(mActivity, AppConstants.PREF_USER_ID, -1));
                    summaryRequest.setUserToken(SharedPrefUtil.getSharedPrefString(mActivity, JSON_USER_TOKEN, ""));
                    summaryRequest.setRuleUpdateId(contentVO.getJson().getRuleUpdateId());
                    summaryEnvelope.setJson(summaryRequest);
                    RuleUpdateSummaryTask ruleUpdateSummaryTask = new RuleUpdateSummaryTask(mActivity, summaryEnvelope, responseCallback);
                    ruleUpdateSummaryTask.execute();
                } else {
                    showLoadingView(false);
                    AppUtils.alertDialog(mActivity, R.string.txtAlert_NoInternet, false);
                }
            } catch (Exception e) {
                e.printStackTrace();
                showLoadingView(false);
            }
        }
    }

    /**
     * Sends without a null or network check. setPlayerGameInfo calls it only after its own network
     * check.
     */
    public void checkVersion() {

        LatestAppVersionTask latestAppVersionTask = new LatestAppVersionTask(mActivity, iResponseCallback);
        latestAppVersionTask.execute();

    }

    /**
     * Resets the stored profile to sentinel values: ERROR_INDICATOR for numbers, blank strings for
     * text, ERROR_STRING for the challenged-user keys and the token, and -1 for the unread and
     * pending counts. Several keys that saveUserProfile writes, such as zip code, fund amount and
     * star quality, are left as they were.
     */
    public void clearUserProfile(Context context) {
        if (context != null) {
            try {
                SharedPrefUtil.setSharedPrefString(context, PREF_USER_RESPONSE, AppConstants.BLANK_STRING);
                SharedPrefUtil.setSharedPrefString(context, PREF_USER_MESSAGE, AppConstants.BLANK_STRING);
                SharedPrefUtil.setSharedPrefInteger(context, PREF_USER_ID, AppConstants.ERROR_INDICATOR);
                SharedPrefUtil.setSharedPrefString(context, PREF_USER_AVATAR_URL, AppConstants.BLANK_STRING);
                SharedPrefUtil.setSharedPrefInteger(context, PREF_USER_CREDIT, AppConstants.ERROR_INDICATOR);
                SharedPrefUtil.setSharedPrefInteger(context, PREF_USER_FREE_PLAY_CREDIT, AppConstants.ERROR_INDICATOR);
                SharedPrefUtil.setSharedPrefString(context, PREF_USER_EMAIL, AppConstants.BLANK_STRING);
                SharedPrefUtil.setSharedPrefString(context, PREF_USER_FULL_NAME, AppConstants.BLANK_STRING);
                SharedPrefUtil.setSharedPrefString(context, PREF_USER_PHONE, AppConstants.BLANK_STRING);
                SharedPrefUtil.setSharedPrefInteger(context, PREF_USER_NEWSLETTER, AppConstants.ERROR_INDICATOR);
                SharedPrefUtil.setSharedPrefInteger(context, PREF_USER_FREE_PLAY_COUNT, AppConstants.ERROR_INDICATOR);
                SharedPrefUtil.setSharedPrefString(context, PREF_USER_NICKNAME, AppConstants.BLANK_STRING);
                SharedPrefUtil.setSharedPrefBoolean(context, PREF_IS_LOGIN, false);
                SharedPrefUtil.setSharedPrefString(context, PREF_SIGNIN_USERNAME, AppConstants.BLANK_STRING);
                SharedPrefUtil.setSharedPrefInteger(context, PREF_USER_TOPIC_FREE_QUEUE_STARTING, AppConstants.ERROR_INDICATOR);
                SharedPrefUtil.setSharedPrefString(context, PREF_C_EMAIL_CHALLENGED_USER, AppConstants.ERROR_STRING);
                SharedPrefUtil.setSharedPrefString(context, PREF_C_PHONE_CHALLENGED_USER, AppConstants.ERROR_STRING);
                SharedPrefUtil.setSharedPrefString(context, PREF_C_FULL_NAME, AppConstants.ERROR_STRING);
                SharedPrefUtil.setSharedPrefString(context, PREF_C_AVATAR_URL, AppConstants.ERROR_STRING);
                SharedPrefUtil.setSharedPrefInteger(context, PREF_C_USER_ID, -1);
                SharedPrefUtil.setSharedPrefString(context, PREF_C_NICKNAME, AppConstants.ERROR_STRING);
                SharedPrefUtil.setSharedPrefString(context, PREF_PROMO_CODE, AppConstants.ERROR_STRING);
                SharedPrefUtil.setSharedPrefInteger(context, PREF_UNREAD_NOTIFICATION, -1);
                SharedPrefUtil.setSharedPrefInteger(context, PREF_PENDING_NOTIFICATION, -1);
                SharedPrefUtil.setSharedPrefString(context, JSON_USER_TOKEN, AppConstants.ERROR_STRING);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Hides the soft keyboard using the window token of the given view.
     */
    public void closeKeyboard(View v) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Service.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    /**
     * Marks the menu closed, hides its container and plays the slide-out animation, and puts the
     * normal menu icon back.
     */
    public void closeMenuList() {
        if (mActivity != null) {
            try {

                btnMenu.setImageResource(R.drawable.navicon);
                animation = AnimationUtils.loadAnimation(mActivity, R.anim.slide_out_up);
                isMenuOpen = false;
                includeMenuList.setVisibility(View.GONE);
                includeMenuList.startAnimation(animation);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Enables or disables the user, menu and logo buttons. The bar background becomes transparent
     * either way, and the sign-in, account-close and challenges buttons are not touched.
     */
    public void enableBar(boolean isEnable) {
        if (mActivity != null) {
            try {
                if (isEnable) {
                    mCustomView.setBackgroundColor(ContextCompat.getColor(mActivity, android.R.color.transparent));
                    btnUser.setEnabled(true);
                    btnMenu.setEnabled(true);
                    imgBtnSyratixLogo.setEnabled(true);
                    btnUser.setClickable(true);
                    btnMenu.setClickable(true);
                    imgBtnSyratixLogo.setClickable(true);
                } else {
                    mCustomView.setBackgroundColor(ContextCompat.getColor(mActivity, android.R.color.transparent));
                    btnUser.setEnabled(false);
                    btnMenu.setEnabled(false);
                    imgBtnSyratixLogo.setEnabled(false);
                    btnUser.setClickable(false);
                    btnMenu.setClickable(false);
                    imgBtnSyratixLogo.setClickable(false);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Handles the login reply. In the index case it stores the user id and token, starts an
     * asynchronous push token request, and goes straight on to setPlayerGameInfo without waiting
     * for the token. In the logout case it runs the local logout steps. A failed or malformed
     * login shows the not-logged-in error.
     */
    public void executeUserAuthentication(Object response, boolean isIndexRequest, boolean isLogoutRequest) {
        if (isIndexRequest) {
            try {
                if (response instanceof JSONObject) {
                    JSONObject jsonResponse = (JSONObject) response;
                    String strResponse = jsonResponse.getString(JSON_RESPONSE);
                    String strMessage = jsonResponse.getString(JSON_MESSAGE);

                    if (strResponse.equalsIgnoreCase(JSON_TRUE) && strMessage.equalsIgnoreCase(JSON_OK)) {
                        JSONObject jsonObject = jsonResponse.getJSONObject(JSON_OBJ);
                        SharedPrefUtil.setSharedPrefInteger(mActivity, PREF_USER_ID, jsonObject.getInt(JSON_USER_ID));
                        SharedPrefUtil.setSharedPrefString(mActivity, JSON_USER_TOKEN, jsonObject.getString(JSON_USER_TOKEN));

                        // The flag is set before asking for the token, because both the completion
                        // check below and registerDevice require it. A successful device
                        // registration clears it again.
                        SharedPrefUtil.setSharedPrefBoolean(mActivity, UPDATE_FIREBASE_TOKEN, true);
                        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new OnCompleteListener<String>() {

                            @Override
                            public void onComplete(@NonNull Task<String> task) {
                                if (!task.isSuccessful()) {
                                    Log.w(TAG, "getInstanceId failed", task.getException());
                                    return;
                                }
                                if (SharedPrefUtil.getSharedPrefBoolean(mActivity, UPDATE_FIREBASE_TOKEN, false)) {
                                    String token = task.getResult();
                                    registerDevice(token);
                                }
                            }
                        });
                        mIsIndex = false;
                        isGetCsrf = false;
                        setPlayerGameInfo();
                    } else {
                        showLoadingView(false);
                        showErrorView(getResources().getString(R.string.error_caused), JSON_NOT_LOGGED_IN);
                    }
                } else {
                    showLoadingView(false);
                    showErrorView(getResources().getString(R.string.error_caused), JSON_NOT_LOGGED_IN);
                }
            } catch (JSONException e) {
                showLoadingView(false);
                showErrorView(getResources().getString(R.string.error_caused), JSON_NOT_LOGGED_IN);
            }
        } else if (isLogoutRequest) {

            // Device removal comes first, while the stored id and token are still valid.
            removeUserDevice();
            lockDrawer(getResources().getString(R.string.txt_sign_in));
            SharedPrefUtil.setSharedPrefBoolean(mActivity, PREF_IS_LOGIN, false);
            SharedPrefUtil.setSharedPrefString(mActivity, PREF_SIGNIN_USERNAME, BLANK_STRING);
            SharedPrefUtil.setSharedPrefInteger(mActivity, PREF_USER_ID, -1);
            SharedPrefUtil.setSharedPrefString(mActivity, JSON_USER_TOKEN, "");
            clearUserProfile(mActivity);
            setSignInButtonText();
            setUnreadIcon();
            showHome();
            mIsLogout = false;
        }
    }

    /**
     * Reached only from the sign-in dialog's button, so signInDialog is set by then.
     */
    public void forgotPasswordAction() {
        signInDialog.dismiss();
        fragmentHelper.loadForgotPasswordFragment(mActivity);
    }

    /**
     * Sends the stored user id and token to get the pending challenges; the reply reaches
     * executeGetUserChallenge. The loading view is shown only until the first notification
     * broadcast sets isInBackground.
     */
    public void getPendingChallengeCount(ResponseCallback responseCallback) {
        if (mActivity != null) {
            try {
                isNotificationCount = true;
                if (AppUtils.isNetworkAvailable(mActivity)) {
                    if (!isInBackground) {
                        showLoadingView(true);
                    }
                    InviteVOEnvelope mInviteEnv = new InviteVOEnvelope();
                    UserRequest userVO = new UserRequest();
                    userVO.setUserId(SharedPrefUtil.getSharedPrefInteger(mActivity, AppConstants.PREF_USER_ID, -1));
                    userVO.setUserToken(SharedPrefUtil.getSharedPrefString(mActivity, JSON_USER_TOKEN, ""));
                    mInviteEnv.setJson(userVO);
                    GetUserChallengeTask mGetUserChallengeTask = new GetUserChallengeTask(mActivity, mInviteEnv, responseCallback);
                    mGetUserChallengeTask.execute();
                } else {
                    showLoadingView(false);
                    AppUtils.alertDialog(mActivity, R.string.txtAlert_NoInternet, false);
                }
            } catch (Exception e) {
                e.printStackTrace();
                showLoadingView(false);
            }
        }
    }

    /**
     * Returns ERROR_INDICATOR when no credit has been stored.
     */
    public int getUserCredit(Context c) {
        return SharedPrefUtil.getSharedPrefInteger(c, PREF_USER_CREDIT, AppConstants.ERROR_INDICATOR);
    }

    /**
     * Builds a profile from the stored preferences. Each missing key falls back to its default,
     * and a null context returns an empty profile. It reads only part of the keys saveUserProfile
     * writes; for example the Q-factor total is not read back.
     */
    public UserProfile2 getUserInfo(Context context) {
        UserProfile2 mUserProfile = new UserProfile2();
        if (context != null) {
            try {
                mUserProfile.setResponse(SharedPrefUtil.getSharedPrefString(context, PREF_USER_RESPONSE, AppConstants.BLANK_STRING));
                mUserProfile.setMessage(SharedPrefUtil.getSharedPrefString(context, PREF_USER_MESSAGE, AppConstants.BLANK_STRING));
                mUserProfile.setUser_id(SharedPrefUtil.getSharedPrefInteger(context, PREF_USER_ID, AppConstants.ERROR_INDICATOR));
                mUserProfile.setAvatarURL(SharedPrefUtil.getSharedPrefString(context, PREF_USER_AVATAR_URL, AppConstants.BLANK_STRING));
                mUserProfile.setCredit(SharedPrefUtil.getSharedPrefInteger(context, PREF_USER_CREDIT, AppConstants.ERROR_INDICATOR));
                mUserProfile.setFreePlayCredit(SharedPrefUtil.getSharedPrefInteger(context, PREF_USER_FREE_PLAY_CREDIT, AppConstants.ERROR_INDICATOR));
                mUserProfile.setUser_email(SharedPrefUtil.getSharedPrefString(context, PREF_USER_EMAIL, AppConstants.BLANK_STRING));
                mUserProfile.setUser_fullname(SharedPrefUtil.getSharedPrefString(context, PREF_USER_FULL_NAME, AppConstants.BLANK_STRING));
                mUserProfile.setUser_phone(SharedPrefUtil.getSharedPrefString(context, PREF_USER_PHONE, AppConstants.BLANK_STRING));
                mUserProfile.setNewsletter(SharedPrefUtil.getSharedPrefInteger(context, PREF_USER_NEWSLETTER, AppConstants.ERROR_INDICATOR));
                mUserProfile.setSyratix_free_play_counts(SharedPrefUtil.getSharedPrefInteger(context, PREF_USER_FREE_PLAY_COUNT, AppConstants.ERROR_INDICATOR));
                mUserProfile.setNickname(SharedPrefUtil.getSharedPrefString(context, PREF_USER_NICKNAME, AppConstants.BLANK_STRING));
                mUserProfile.setSyratix_id(SharedPrefUtil.getSharedPrefInteger(context, PREF_SYRATIX_ID, AppConstants.ERROR_INDICATOR));
                mUserProfile.setFund_amount(SharedPrefUtil.getSharedPrefString(context, PREF_FUND_AMOUNT, AppConstants.BLANK_STRING));
                mUserProfile.setZipCode(SharedPrefUtil.getSharedPrefString(context, PREF_USER_ZIP_CODE, AppConstants.BLANK_STRING));
                mUserProfile.setSyratix_freeplay_total_count(SharedPrefUtil.getSharedPrefInteger(context, PREF_FREE_PLAY_COUNT, -1));
                mUserProfile.setVirtualStock(SharedPrefUtil.getSharedPrefFloat(context, PREF_VIRTUAL_STOCK, 0f));
                mUserProfile.setStarQuality(SharedPrefUtil.getSharedPrefInteger(context, PREF_STAR_QUALITY, 0));
                mUserProfile.setFundCoinsText(SharedPrefUtil.getSharedPrefString(context, PREF_FUND_COINS_TEXT, BLANK_STRING));
                mUserProfile.setFundQueueText(SharedPrefUtil.getSharedPrefString(context, PREF_FUND_QUEUE_TEXT, BLANK_STRING));
                mUserProfile.setPurpleQueueAmountText(SharedPrefUtil.getSharedPrefString(context, PREF_PURPLE_QUEUE_AMOUNT_TEXT, BLANK_STRING));
                mUserProfile.setPurpleQueueAmountValue(SharedPrefUtil.getSharedPrefFloat(context, PREF_PURPLE_QUEUE_AMOUNT_VALUE, 0));
                mUserProfile.setSubscribeTopicFreeQueueStarting(SharedPrefUtil.getSharedPrefInteger(context, PREF_USER_TOPIC_FREE_QUEUE_STARTING, AppConstants.ERROR_INDICATOR));
                mUserProfile.setSubscribeTopicNewMessage(SharedPrefUtil.getSharedPrefInteger(context, PREF_USER_TOPIC_NEW_MESSAGE, AppConstants.ERROR_INDICATOR));
                mUserProfile.setFundCoinsWalletPercent(SharedPrefUtil.getSharedPrefString(context, PREF_FUND_COINS_WALLET_PERCENT, BLANK_STRING));
                mUserProfile.setFundCoinsQueuePercent(SharedPrefUtil.getSharedPrefString(context, PREF_FUND_COINS_QUEUE_PERCENT, BLANK_STRING));
                mUserProfile.setFundDirectSyratixPercent(SharedPrefUtil.getSharedPrefString(context, PREF_FUND_DIRECT_SYRATIX_PERCENT, BLANK_STRING));
                mUserProfile.setFundDirectQueuePercent(SharedPrefUtil.getSharedPrefString(context, PREF_FUND_DIRECT_QUEUE_PERCENT, BLANK_STRING));

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return mUserProfile;
    }

    /**
     * Returns the first visible fragment in the order the fragment manager lists them, or null
     * when none is visible or the lookup throws.
     */
    public Fragment getVisibleFragment() {
        if (mActivity != null) {
            try {
                FragmentManager fragmentManager = getSupportFragmentManager();
                List<Fragment> fragments = fragmentManager.getFragments();
                if (fragments != null) {
                    for (Fragment fragment : fragments) {
                        if (fragment != null && fragment.isVisible())
                            return fragment;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    @SuppressWarnings("static-access")
    public void loadLoginAgain() {
        if (mActivity != null) {
            try {
                SharedPrefUtil.removeCookie(mActivity, PREF_COOKIE);
                SharedPrefUtil.setSharedPrefBoolean(mActivity, PREF_IS_LOGIN, false);
                setSignInButtonText();
                AppUtils.playSound(mActivity, 0);
                fragmentHelper.maintainBackStack();
                fragmentHelper.loadHomeFragment(mActivity, HomeActivity.SYRATIX_PLAY_COUNTS);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Checks the fields in order: empty username, invalid email, empty password. Each failure
     * focuses its field and shows an error. Emptiness is tested on trimmed text, but the username
     * is sent untrimmed. On success the dialog is dismissed and LoginTask is sent.
     */
    public void loginAction() {
        username = edtUsername.getText().toString();
        password = edtPassword.getText().toString();
        if (username.trim().length() == 0) {
            edtUsername.requestFocus();
            edtUsername.setError(getResources().getString(R.string.error_empty_field));

        } else if (!(username.trim().length() == 0)) {
            if (!AppUtils.isValidEmail(username)) {
                edtUsername.requestFocus();
                edtUsername.setError(getResources().getString(R.string.error_invalid_email));
            } else if (password.trim().length() == 0) {
                edtPassword.requestFocus();
                edtPassword.setError(getResources().getString(R.string.error_empty_field));
                if (!(username.trim().length() == 0)) {
                    edtUsername.setError(null);
                    edtUsername.clearFocus();
                }
            } else {
                InputMethodManager imm = (InputMethodManager) getSystemService(Service.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(edtPassword.getWindowToken(), 0);
                signInDialog.dismiss();
                // Routes the coming login reply to the login branch of executeUserAuthentication.
                mIsIndex = true;
                isGetCsrf = false;
                if (AppUtils.isNetworkAvailable(mActivity)) {
                    showLoadingView(true);
                    LoginTask loginTask = new LoginTask(mActivity, username, password, iResponseCallback);
                    loginTask.execute();
                } else {
                    AppUtils.alertDialog(mActivity, R.string.txtAlert_NoInternet, false);
                }
            }
        }
    }

    @Override
    public void onBackPressed() {

        // The back navigation runs first; the menu and drawer are tidied after it. A logged-in
        // user's message is non-blank, so the bar buttons are refreshed too.
        super.onBackPressed();
        try {
            if (isMenuOpen) {
                closeMenuList();
            }
            if (AppUtils.isLoggedIn(mActivity)) {
                lockDrawer(getResources().getString(R.string.txtAccountClose));
            } else {
                lockDrawer(BLANK_STRING);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            // Pairs with the registration in onResume. Unregistering a receiver that is not
            // registered throws IllegalArgumentException, which is only logged.
            unregisterReceiver(QfactorReceiver);
        } catch (IllegalArgumentException e) {
            Log.e(getClass().getName(), "Broadcast not registered exception");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mActivity = CoreActivity.this;
        // RECEIVER_NOT_EXPORTED keeps broadcasts from other apps from reaching this receiver.
        registerReceiver(QfactorReceiver, new IntentFilter("com.syratix.app.QFactor"), Context.RECEIVER_NOT_EXPORTED);
    }

    /**
     * Sends the push token to the server for this device. It reads the user id, flag and token
     * from the default SharedPreferences, not through SharedPrefUtil. It returns without sending
     * when the id is 0 or less, or when UPDATE_FIREBASE_TOKEN is false. ANDROID_ID is used as the
     * device id.
     */
    public void registerDevice(String regId) {

        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        try {
            int id = prefs.getInt(AppConstants.PREF_USER_ID, 0);
            if (id <= 0) {
                return;
            }
            boolean isInfoUpdated = prefs.getBoolean(UPDATE_FIREBASE_TOKEN, false);
            if (!isInfoUpdated) {
                return;
            }

            String android_id = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
            DeviceRegistrationRequest deviceRegistrationRequest = new DeviceRegistrationRequest();
            deviceRegistrationRequest.setUserId(id);
            deviceRegistrationRequest.setUserToken(prefs.getString(JSON_USER_TOKEN, ""));
            deviceRegistrationRequest.setDeviceId(android_id);
            deviceRegistrationRequest.setRegId(regId);
            deviceRegistrationRequest.setDeviceType("Android");
            UserProfileEnvelope mUserProfileEnvelope = new UserProfileEnvelope();
            mUserProfileEnvelope.setJson(deviceRegistrationRequest);
            try {
                Gson gson = new Gson();
                String resultsJSON = gson.toJson(mUserProfileEnvelope);
                JSONObject jsonObject = new JSONObject(resultsJSON);
                // the request carries the user token, so its body is not logged
                LogWrapper.i("registerDevice", "-------GSON TO JSON------");
                // The request object is not kept; its reply is handled in the shared callback
                // under URL_SET_USER_DEVICE.
                ServerRequest jreq = new ServerRequest(this, AppConstants.URL_SET_USER_DEVICE, jsonObject, iResponseCallback);
            } catch (Exception e) {
                e.printStackTrace();
                // A failure while building the body is reported as an error reply. Unless
                // isCurrentSyratixSeries is set, that clears the request flags and shows the
                // server error screen.
                iResponseCallback.onResponseError(AppConstants.URL_SET_USER_DEVICE, ERROR_STRING, new ErrorResponse(ERROR_NULL));
            }


        } catch (Exception ex) {
            Log.d("GCM", "Failed to complete token refresh", ex);
        }

    }

    /**
     * Shows the loading view, then either loads home (logged out) or restarts the login chain at
     * setPlayerGameInfo. When a chain is already running (isAuthentication true), it only leaves
     * the loading view up for that chain to hide. The drawer is locked in every case.
     */
    public void reloadGame() {
        if (mActivity != null) {
            try {
                showLoadingView(true);
                AppUtils.playSound(mActivity, 0);
                if (!AppUtils.isLoggedIn(mActivity)) {
                    fragmentHelper.maintainBackStack();
                    fragmentHelper.loadHomeFragment(mActivity, HomeActivity.SYRATIX_PLAY_COUNTS);
                    showLoadingView(false);
                } else if (!isAuthentication) {
                    isAuthentication = true;
                    setPlayerGameInfo();
                }
                lockDrawer(BLANK_STRING);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Asks the server to drop this device for the stored user; the reply reaches
     * executeRemoveUserDevice. Offline it only shows an alert, and callers go on with their logout
     * anyway.
     */
    public void removeUserDevice() {
        if (mActivity != null) {
            try {
                isRemoveDevice = true;
                if (AppUtils.isNetworkAvailable(mActivity)) {
                    InviteVOEnvelope mInviteEnv = new InviteVOEnvelope();
                    UserRequest userVO = new UserRequest();
                    userVO.setUserId(SharedPrefUtil.getSharedPrefInteger(mActivity, AppConstants.PREF_USER_ID, -1));
                    userVO.setUserToken(SharedPrefUtil.getSharedPrefString(mActivity, JSON_USER_TOKEN, ""));
                    mInviteEnv.setJson(userVO);
                    RemoveUserDeviceTask mRemoveUserDevice = new RemoveUserDeviceTask(mActivity, mInviteEnv, iResponseCallback);
                    mRemoveUserDevice.execute();
                } else {
                    AppUtils.alertDialog(mActivity, R.string.txtAlert_NoInternet, false);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Stores the challenged user's details under the PREF_C_* keys, which clearUserProfile resets
     * on logout. A null context or account writes nothing.
     */
    public void saveChallengedUserInfo(Context context, UserAccount accountVO) {
        if (context != null && accountVO != null) {
            try {
                SharedPrefUtil.setSharedPrefString(context, PREF_C_EMAIL_CHALLENGED_USER, accountVO.getUserEmail());
                SharedPrefUtil.setSharedPrefString(context, PREF_C_PHONE_CHALLENGED_USER, accountVO.getUserPhone());
                SharedPrefUtil.setSharedPrefInteger(context, PREF_C_USER_ID, accountVO.getUserId());
                SharedPrefUtil.setSharedPrefString(context, PREF_C_FULL_NAME, accountVO.getUserFullname());
                SharedPrefUtil.setSharedPrefString(context, PREF_C_NICKNAME, accountVO.getUserNickname());
                SharedPrefUtil.setSharedPrefString(context, PREF_C_AVATAR_URL, accountVO.getAvatarURL());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Writes each profile field to its preference in turn. If a getter throws part-way, the keys
     * already written stay and the rest keep their old values.
     */
    public void saveUserProfile(UserProfile2 mUserProfile) {
        if (mActivity != null) {
            try {
                SharedPrefUtil.setSharedPrefString(mActivity, PREF_USER_RESPONSE, mUserProfile.getResponse());
                SharedPrefUtil.setSharedPrefString(mActivity, PREF_USER_MESSAGE, mUserProfile.getMessage());
                SharedPrefUtil.setSharedPrefInteger(mActivity, PREF_USER_ID, mUserProfile.getUser_id());
                SharedPrefUtil.setSharedPrefString(mActivity, PREF_USER_AVATAR_URL, mUserProfile.getAvatarURL());
                SharedPrefUtil.setSharedPrefInteger(mActivity, PREF_USER_CREDIT, mUserProfile.getCredit());
                SharedPrefUtil.setSharedPrefInteger(mActivity, PREF_USER_FREE_PLAY_CREDIT, mUserProfile.getFreePlayCredit());
                SharedPrefUtil.setSharedPrefString(mActivity, PREF_USER_EMAIL, mUserProfile.getUser_email());
                SharedPrefUtil.setSharedPrefString(mActivity, PREF_USER_FULL_NAME, mUserProfile.getUser_fullname());
                SharedPrefUtil.setSharedPrefString(mActivity, PREF_USER_ZIP_CODE, mUserProfile.getZipCode());
                SharedPrefUtil.setSharedPrefString(mActivity, PREF_USER_PHONE, mUserProfile.getUser_phone());
                SharedPrefUtil.setSharedPrefInteger(mActivity, PREF_USER_NEWSLETTER, mUserProfile.getNewsletter());
                SharedPrefUtil.setSharedPrefInteger(mActivity, PREF_USER_FREE_PLAY_COUNT, mUserProfile.getSyratix_free_play_counts());
                SharedPrefUtil.setSharedPrefString(mActivity, PREF_USER_NICKNAME, mUserProfile.getNickname());
                SharedPrefUtil.setSharedPrefInteger(mActivity, PREF_SYRATIX_ID, mUserProfile.getSyratix_id());
                SharedPrefUtil.setSharedPrefString(mActivity, PREF_FUND_AMOUNT, mUserProfile.getFund_amount());
                SharedPrefUtil.setSharedPrefString(mActivity, PREF_Q_FACTOR_TOTAL, mUserProfile.getqFactorTotal());
                SharedPrefUtil.setSharedPrefInteger(mActivity, PREF_FREE_PLAY_COUNT, mUserProfile.getSyratix_freeplay_total_count());
                SharedPrefUtil.setSharedPrefInteger(mActivity, PREF_USER_TOPIC_FREE_QUEUE_STARTING, mUserProfile.getSubscribeTopicFreeQueueStarting());
                SharedPrefUtil.setSharedPrefInteger(mActivity, PREF_USER_TOPIC_NEW_MESSAGE, mUserProfile.getSubscribeTopicNewMessage());
                SharedPrefUtil.setSharedPrefFloat(mActivity, PREF_VIRTUAL_STOCK, mUserProfile.getVirtualStock());
                SharedPrefUtil.setSharedPrefInteger(mActivity, PREF_STAR_QUALITY, mUserProfile.getStarQuality());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Set custom action bar view
     */
    public void setActionbar() {
        if (mActivity != null) {
            try {
                final ActionBar bar = getSupportActionBar();
                bar.setDisplayShowHomeEnabled(false);
                bar.setDisplayShowTitleEnabled(false);
                mCustomView = LayoutInflater.from(mActivity).inflate(R.layout.actionbar_custom_view, null);
                imgBtnSyratixLogo = (ImageButton) mCustomView.findViewById(R.id.imgBtnSyratixLogo);

                btnSignIn = (Button) mCustomView.findViewById(R.id.btnSignIn);
                btnUser = (ImageButton) mCustomView.findViewById(R.id.btnUser);
                btnMenu = (ImageButton) mCustomView.findViewById(R.id.btnMenu);
                btnAccountClose = (ImageButton) mCustomView.findViewById(R.id.btnAccountClose);
                txtNotificationCount = (TextView) mCustomView.findViewById(R.id.txtNotificationCount);
                txtPendingNotificationCount = (TextView) mCustomView.findViewById(R.id.txtPendingNotificationCount);

                FontManager.overrideFonts(mActivity, txtNotificationCount, BRANDON_BLACK);
                setSignInButtonText();

                includeMenuList = (View) findViewById(R.id.ll_menu_list_container);
                // A menu that was open stays visible when the bar is rebuilt.
                if (!(isMenuOpen)) {
                    includeMenuList.setVisibility(View.GONE);
                }

                // A touch that reaches the container itself closes the menu. Returning false
                // leaves the event unconsumed.
                includeMenuList.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        closeMenuList();
                        return false;
                    }
                });

                FontManager.overrideFonts(mActivity, btnSignIn, BRANDON_BLACK);
                getSupportActionBar().setIcon(android.R.color.transparent);
                bar.setCustomView(mCustomView);
                bar.setDisplayShowCustomEnabled(true);

                imgBtnSyratixLogo.setOnClickListener(onClick);
                btnAccountClose.setOnClickListener(onClick);
                btnSignIn.setOnClickListener(onClick);
                btnUser.setOnClickListener(onClick);
                btnMenu.setOnClickListener(onClick);
                mCustomView.findViewById(R.id.btnChallenges).setOnClickListener(onClick);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Show/Hide the actionbar
     */
    public void setBarVisibility(boolean isShow) {

        if (mActivity != null && mCustomView != null) {
            ActionBar actionBar = getSupportActionBar();
            if (actionBar == null) {
                return;
            }
            if (isShow) {
                mCustomView.setVisibility(View.VISIBLE);
                actionBar.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            } else {
                mCustomView.setVisibility(View.GONE);
                actionBar.setBackgroundDrawable(new ColorDrawable(Color.BLACK));
            }
        }
    }

    /**
     * Initiate drawer layout
     */
    public void setDrawerLayout() {
        try {
            drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);

            /* for drawer toggle button */
            ActionBarDrawerToggle mDrawerToggle = new ActionBarDrawerToggle(this, drawerLayout, R.string.drawer_open, R.string.drawer_open) {
                @Override
                public void onDrawerClosed(View drawerView) {
                    lockDrawer(getResources().getString(R.string.txtAccountClose));
                }

                @Override
                public void onDrawerOpened(View drawerView) {

                }
            };

            drawerLayout.addDrawerListener(mDrawerToggle);
            lockDrawer(BLANK_STRING);
            String[] sListItem = getResources().getStringArray(R.array.drawer_list);

            NavigationListAdapter mAccountListAdapter = new NavigationListAdapter(mActivity, R.layout.spinner_item, sListItem, AppConstants.STRING_ACCOUNT_LIST);
            ListView mListView = (ListView) findViewById(R.id.lv_account_items);
            mListView.setAdapter(mAccountListAdapter);
            mListView.setOnItemClickListener(new DrawerItemClickListener());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressWarnings("deprecation")
    public void setFreePlayGameData(AppCompatActivity activity) {
        if (mActivity != null) {
            try {
                isFreePlayClicked = true;
                if (AppUtils.isNetworkAvailable(activity)) {
                    showLoadingView(true);
                    FreePlayTokenTask freePlayTokenTask = new FreePlayTokenTask(activity, iResponseCallback);
                    freePlayTokenTask.execute();
                } else {
                    AppUtils.alertDialog(activity, R.string.txtAlert_NoInternet, false);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Keeps the player's results. If the list is non-empty and a board is cached, it opens the
     * past-results screen at once; otherwise it fetches the board and sets isLeaderBoard, which
     * blocks the bar. For example, an empty list always triggers a fetch, even with a cached
     * board.
     */
    public void setLeaderBoardData(ArrayList<UserGameResult> getIndividualPastResultsVOs) {
        if (mActivity != null) {
            try {
                this.getIndividualPastResultsVOs = getIndividualPastResultsVOs;
                if (!(getIndividualPastResultsVOs == null || getIndividualPastResultsVOs.size() <= 0 || getLeaderBoardVO == null)) {
                    fragmentHelper.loadPastResultMillionairFragment(mActivity, getIndividualPastResultsVOs, getLeaderBoardVO);
                } else {
                    isLeaderBoard = true;
                    if (AppUtils.isNetworkAvailable(mActivity)) {
                        showLoadingView(true);
                        LeaderBoardTask leaderBoardTask = new LeaderBoardTask(mActivity, iResponseCallback);
                        leaderBoardTask.execute();
                    } else {
                        AppUtils.alertDialog(mActivity, R.string.txtAlert_NoInternet, false);
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Records the calling screen and asks for a new game, free or paid; the reply reaches
     * executeNewGame. isNewGame is set before the network check.
     */
    public void setNewGameData(AppCompatActivity activity, boolean isFreePlay, String screen) {
        if (mActivity != null) {
            try {
                isNewGame = true;
                this.fromWhereCalled = screen;
                if (AppUtils.isNetworkAvailable(activity)) {
                    showLoadingView(true);
                    NewGameTask newGameTask = new NewGameTask(mActivity, isFreePlay, iResponseCallback);
                    newGameTask.execute();
                } else {
                    AppUtils.alertDialog(activity, R.string.txtAlert_NoInternet, false);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * A count of 0 hides the challenge badge; any other value, -1 included, is shown as text.
     */
    public void setNotificationCount(int count) {
        if (mActivity != null) {
            try {
                if (txtNotificationCount != null) {
                    if (count != 0) {
                        txtNotificationCount.setVisibility(View.VISIBLE);
                        txtNotificationCount.setText(count + BLANK_STRING);
                    } else
                        txtNotificationCount.setVisibility(View.GONE);
                } else {
                    LogWrapper.e(TAG, "notification text view is null");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Entry to the chain after login or reload: the version check, then player info, challenges
     * and rule consent. When offline it loads the start screen instead, with isAuthentication left
     * as it was.
     */
    public void setPlayerGameInfo() {
        if (mActivity != null) {
            try {

                if (AppUtils.isNetworkAvailable(mActivity)) {
                    isAuthentication = true;
                    showLoadingView(true);
                    checkVersion();
                } else {

                    AppUtils.alertDialog(mActivity, R.string.txtAlert_NoInternet, false);
                    fragmentHelper.loadStartFragment(mActivity);
                    showLoadingView(false);

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Only sets isAuthentication and shows an alert when offline; it sends no request.
     */
    public void setPlayerInfo() {
        if (mActivity != null) {
            try {
                isAuthentication = true;
                if (!AppUtils.isNetworkAvailable(mActivity)) {

                    AppUtils.alertDialog(mActivity, R.string.txtAlert_NoInternet, false);

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Brings the bar in line with the login state. Account-close is always hidden, and the menu
     * button follows toggleMenuIcon. When logged out, the user button is hidden and the sign-in
     * button gets its style and text; when logged in, the sign-in button is hidden and the user
     * button shown.
     */
    public void setSignInButtonText() {
        if (mActivity != null) {
            try {
                btnAccountClose.setVisibility(View.GONE);
                toggleMenuIcon();
                if (!AppUtils.isLoggedIn(mActivity)) {
                    btnUser.setVisibility(View.GONE);
                    btnSignIn.setBackground(getResources().getDrawable(R.drawable.sign_in_btn_selector));
                    btnSignIn.setText(getResources().getString(R.string.txt_sign_in));

                } else {

                    btnSignIn.setVisibility(View.GONE);
                    btnUser.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Applies the fonts to the sign-in dialog views cached by showSignInDialog.
     */
    public void setSignInTypeface() {

        FontManager.overrideFonts(mActivity, txtLogin, BRANDON_BLACK);
        FontManager.overrideFonts(mActivity, edtUsername, BRANDON_REGULAR);
        FontManager.overrideFonts(mActivity, edtPassword, BRANDON_REGULAR);
        FontManager.overrideFonts(mActivity, btnLogin, BRANDON_BLACK);
        FontManager.overrideFonts(mActivity, btnFBLogin, BRANDON_BLACK);
        FontManager.overrideFonts(mActivity, btnForgotPassword, BRANDON_REGULAR);
        FontManager.overrideFonts(mActivity, txtNoAccount, BRANDON_BLACK);
        FontManager.overrideFonts(mActivity, btnCreateOneNow, BRANDON_BLACK);

    }

    /**
     * Stores the unread count and shows it on the menu badge when above 0, hiding the badge
     * otherwise. The menu icon becomes the plain one in both cases.
     */
    public void setUnreadCount(int count) {
        try {
            LogWrapper.i(TAG, "Badge :" + count);
            SharedPrefUtil.setSharedPrefInteger(getApplicationContext(), PREF_UNREAD_NOTIFICATION, count);
            if (count > 0) {
                txtPendingNotificationCount.setVisibility(View.VISIBLE);
                txtPendingNotificationCount.setText(count + BLANK_STRING);
                btnMenu.setImageResource(R.drawable.navicon);
            } else {
                txtPendingNotificationCount.setVisibility(View.GONE);
                btnMenu.setImageResource(R.drawable.navicon);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the badge and the red menu icon when logged in, and hides them when logged out. The
     * badge text is left to setUnreadCount.
     */
    public void setUnreadIcon() {
        if (mActivity != null) {
            try {
                if (!AppUtils.isLoggedIn(mActivity)) {
                    txtPendingNotificationCount.setVisibility(View.GONE);
                    btnMenu.setImageResource(R.drawable.navicon);
                } else {
                    txtPendingNotificationCount.setVisibility(View.VISIBLE);
                    btnMenu.setImageResource(R.drawable.navicon_red);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Shows the summary dialog built by showDialog(JsonObjectResponse), with the text
     * executeRuleUpdateSummary put in it, but only while HomeActivity.isActivityVisible.
     */
    public void showDialogSummary(final JsonObjectResponse contentVO) {
        if (mActivity != null) {
            try {
                if (HomeActivity.isActivityVisible) {
                    dialogTermsUpdateSummary.show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Keeps the back stack, then replaces the screen with the error fragment. errorType tells that
     * fragment which case it is showing.
     */
    public void showErrorView(String errorMessage, String errorType) {
        if (mActivity != null) {
            try {
                fragmentHelper.maintainBackStack();
                fragmentHelper.loadErrorFragment(mActivity, errorMessage, errorType);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @SuppressWarnings("static-access")
    public void showHome() {
        fragmentHelper.loadHomeFragment(mActivity, HomeActivity.SYRATIX_PLAY_COUNTS);
    }

    /**
     * Showing the overlay marks the bar unclickable and disables its buttons on every screen.
     * Hiding it removes the overlay unless isTerms is set and re-enables the bar, except on
     * PlayGame, ChallengePlayGame and advertiser_splash. When the current fragment name is null,
     * the bar is left as it is.
     */
    public void showLoadingView(boolean isLoading) {

        if (mActivity != null) {
            try {

                View mView = (View) findViewById(R.id.ll_loading);
                if (mView != null) {
                    if (isLoading) {
                        mView.setVisibility(View.VISIBLE);
                        isBarClickable = false;
                        if (fragmentHelper.getCurrentFragmentName() != null) {
                            if (fragmentHelper.getCurrentFragmentName().equals("PlayGame") || fragmentHelper.getCurrentFragmentName().equals("ChallengePlayGame")) {
                                enableBar(false);
                            } else {
                                enableBar(false);
                            }
                        }
                    } else {
                        if (!isTerms) {
                            mView.setVisibility(View.GONE);
                        }
                        isBarClickable = true;
                        if (fragmentHelper.getCurrentFragmentName() != null) {
                            if (fragmentHelper.getCurrentFragmentName().equals("PlayGame") || fragmentHelper.getCurrentFragmentName().equals("ChallengePlayGame") || fragmentHelper.getCurrentFragmentName().equals("advertiser_splash")) {
                                enableBar(false);
                            } else {
                                enableBar(true);
                            }

                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Maps a server message code to its error screen, and sends insufficientCredit to the
     * buy-coins screen with the "challenge" tag. An unknown code gets the unknown-error text, with
     * the raw code as the error type. It does not touch the loading view, so callers hide it
     * first.
     */
    public void showServerError(String message) {
        if (mActivity != null) {
            try {
                switch (message) {
                    case "illegalGeography":
                        fragmentHelper.loadErrorFragment(mActivity, getResources().getString(R.string.error_server_message123), message);
                        break;

                    case "noMoreQuestions":
                        fragmentHelper.loadErrorFragment(mActivity, getResources().getString(R.string.error_msg_no_more_questions), message);
                        break;

                    case "insufficientCredit":
                        fragmentHelper.loadBuyCoinsFragment(mActivity, "challenge");
                        break;

                    case "incorrectFreePlayCode":
                        fragmentHelper.loadErrorFragment(mActivity, getResources().getString(R.string.error_server_message456), message);
                        break;

                    case "syratixEnded":
                        fragmentHelper.loadErrorFragment(mActivity, getResources().getString(R.string.error_message_game_end), message);
                        break;

                    case "multiLoginNotAllowed":
                        fragmentHelper.loadErrorFragment(mActivity, getResources().getString(R.string.error_msg_multilogin_not_allowed), message);
                        break;

                    case "unknownError":
                        fragmentHelper.loadErrorFragment(mActivity, getResources().getString(R.string.error_msg_unknown_error), message);
                        break;

                    case "userNotLoggedIn":
                        fragmentHelper.loadErrorFragment(mActivity, getResources().getString(R.string.error_msg_user_not_logged_in), message);
                        break;

                    case "syratixNotOpened":
                        fragmentHelper.loadErrorFragment(mActivity, getResources().getString(R.string.error_game_yet_to_start), message);
                        break;

                    case "unableToCreateChallenge":
                        fragmentHelper.loadErrorFragment(mActivity, getResources().getString(R.string.error_msg_unable_to_create), message);
                        break;

                    case "missingChallengeId":
                        fragmentHelper.loadErrorFragment(mActivity, getResources().getString(R.string.error_msg_missing_challengeId), message);
                        break;

                    case "closeGameRecord":
                        fragmentHelper.loadErrorFragment(mActivity, getResources().getString(R.string.error_server_message), message);
                        break;

                    case "invalid details passed!":
                        fragmentHelper.loadErrorFragment(mActivity, getResources().getString(R.string.error_msg_content_freeplay), message);
                        break;

                    case "gameAlreadyInProgress":
                        fragmentHelper.loadErrorFragment(mActivity, getResources().getString(R.string.error_msg_game_in_process), message);
                        break;

                    case "closeChallengeGameRecord":
                        fragmentHelper.loadErrorFragment(mActivity, getResources().getString(R.string.error_server_message), message);
                        break;

                    case "invalidUserDetails":
                        fragmentHelper.loadErrorFragment(mActivity, getResources().getString(R.string.error_msg_incorrect_user), message);
                        break;

                    case "emailAddressAlreadyExists":
                        fragmentHelper.loadErrorFragment(mActivity, getResources().getString(R.string.error_msg_mail_already_used), message);
                        break;

                    case "phoneNumberAlreadyExists":
                        fragmentHelper.loadErrorFragment(mActivity, getResources().getString(R.string.error_msg_mail_already_used), message);
                        break;

                    default:
                        fragmentHelper.loadErrorFragment(mActivity, getResources().getString(R.string.error_msg_unknown_error), message);
                        break;
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Opens the sponsor free-play dialog except during a game or challenge game. A null current
     * fragment name throws to the caller.
     */
    public void showSponsorFreePlay() {
        if (!fragmentHelper.getCurrentFragmentName().equals("PlayGame") && !fragmentHelper.getCurrentFragmentName().equals("ChallengePlayGame")) {
            SponsorFreePlayDialog sponsorFreePlayDialog = SponsorFreePlayDialog.newInstance(this);
            sponsorFreePlayDialog.show();
        }
    }

    /**
     * Last step of the login chain. It marks the game as started, refreshes the bar, loads the
     * start screen unless a dynamic link already chose one, and hides the loading view.
     */
    public void startGame() {

        isStartedGame = true;

        if (mActivity != null) {
            try {
                setSignInButtonText();
                if (!startedFromDynamicLink) {
                    fragmentHelper.loadStartFragment(mActivity);
                } else {
                    startedFromDynamicLink = false;
                }
                showLoadingView(false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * INVISIBLE rather than GONE keeps the menu button's space in the bar while logged out.
     */
    public void toggleMenuIcon() {
        if (mActivity != null) {
            if (!AppUtils.isLoggedIn(mActivity)) {
                btnMenu.setVisibility(View.INVISIBLE);
            } else {
                btnMenu.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Overwrites only the stored credit that getUserCredit reads.
     */
    public void updateUserCredit(Context context, int newCredit) {
        if (context != null) {
            try {
                SharedPrefUtil.setSharedPrefInteger(context, PREF_USER_CREDIT, newCredit);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Writes only the editable profile fields and the topic subscriptions; credit, avatar and game
     * counters keep their stored values.
     */
    public void updateUserProfile(Context context, UserProfile2 mUserProfile) {
        if (context != null) {
            try {

                SharedPrefUtil.setSharedPrefInteger(context, PREF_USER_ID, mUserProfile.getUser_id());
                SharedPrefUtil.setSharedPrefString(context, PREF_USER_EMAIL, mUserProfile.getUser_email());
                SharedPrefUtil.setSharedPrefString(context, PREF_USER_PHONE, mUserProfile.getUser_phone());
                SharedPrefUtil.setSharedPrefInteger(context, PREF_USER_NEWSLETTER, mUserProfile.getNewsletter());
                SharedPrefUtil.setSharedPrefString(context, PREF_USER_ZIP_CODE, mUserProfile.getZipCode());
                SharedPrefUtil.setSharedPrefString(context, PREF_USER_NICKNAME, mUserProfile.getNickname());
                SharedPrefUtil.setSharedPrefInteger(context, PREF_USER_TOPIC_FREE_QUEUE_STARTING, mUserProfile.getSubscribeTopicFreeQueueStarting());
                SharedPrefUtil.setSharedPrefInteger(context, PREF_USER_TOPIC_NEW_MESSAGE, mUserProfile.getSubscribeTopicNewMessage());

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Handles taps in the account drawer by label text, ignoring case. Logout, when online, asks
     * the server to drop the device, clears the push token and the stored profile, and shows home.
     * When offline, it shows an alert and leaves the user logged in.
     */
    private class DrawerItemClickListener implements ListView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView parent, View view,
                                int position, long id) {
            try {
                if (mActivity != null) {
                    closeKeyboard(view);
                    AppUtils.playSound(mActivity, 0);
                    TextView txt = (TextView) view.findViewById(R.id.txtLbl);
                    String itemText = txt.getText().toString();
                    if (itemText.equalsIgnoreCase("Logout")) {
                        if (AppUtils.isNetworkAvailable(mActivity)) {
                            // mIsLogout is true only for this block, during which sign-in taps are
                            // ignored; it is reset at the end.
                            mIsLogout = true;
                            fragmentHelper.maintainBackStack();
                            removeUserDevice();
                            lockDrawer(getResources().getString(R.string.txt_sign_in));
                            SharedPrefUtil.setSharedPrefBoolean(mActivity, PREF_IS_LOGIN, false);
                            SharedPrefUtil.setSharedPrefString(mActivity, PREF_SIGNIN_USERNAME, BLANK_STRING);
                            // The stored push token is cleared on this logout path only, not in
                            // the logout branches of executeIndex or executeUserAuthentication.
                            SharedPrefUtil.setSharedPrefString(mActivity, FIREBASE_TOKEN, BLANK_STRING);
                            clearUserProfile(mActivity);
                            setSignInButtonText();
                            setUnreadIcon();
                            showHome();
                            mIsLogout = false;
                        } else {
                            fragmentHelper.maintainBackStack();
                            showLoadingView(false);
                            AppUtils.alertDialog(mActivity, R.string.txtAlert_NoInternet, false);
                            lockDrawer(getResources().getString(R.string.txtAccountClose));
                        }
                    } else if (itemText.equalsIgnoreCase("Edit Profile")) {
                        lockDrawer(getResources().getString(R.string.txtAccountClose));
                        fragmentHelper.maintainBackStack();
                        fragmentHelper.loadEditFragment(mActivity);
                    } else if (itemText.equalsIgnoreCase("Crowdfunded!")) {
                        lockDrawer(getResources().getString(R.string.txtAccountClose));
                        fragmentHelper.maintainBackStack();
                        fragmentHelper.loadQueueFragment(mActivity);
                    } else if (itemText.equalsIgnoreCase("My Past Results")) {
                        lockDrawer(getResources().getString(R.string.txtAccountClose));
                        fragmentHelper.maintainBackStack();
                        fragmentHelper.loadPastResultFragment(mActivity);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Handles in-app notification broadcasts. A "video_ad" extra marks an ad as available and
     * shows a toast, but only on the start screen. Any other broadcast is parsed as a
     * Notification; every type except 7 updates the unread and pending badges.
     */
    public class NotificationReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                if (intent.getAction().equals("com.syratix.app.common.receiver.NotificationReceiver.NOTIFICATION_ACTION")) {
                    if (intent.hasExtra("video_ad")) {
                        if (fragmentHelper.getCurrentFragmentName().equals("StartGame")) {
                            isAdAvailable = true;
                            if (fragmentHelper.getCurrentFragment() instanceof StartGameFragment) {
                                ((StartGameFragment) fragmentHelper.getCurrentFragment()).showVideoAvailableToast();
                            }
                        }
                    } else {
                        String jsonString = intent.getStringExtra("json");
                        // A missing "json" extra makes Gson return null. The getType call below
                        // then throws, and the catch drops the broadcast.
                        Notification notification = new Gson().fromJson(jsonString, Notification.class);

                        if (notification.getType() != 7) {

                            // Counts missing from the intent fall back to the stored values. If
                            // both are missing, -1 reaches setUnreadCount, which hides the badge,
                            // and setNotificationCount, which shows "-1".
                            int unreadCount = intent.getIntExtra("unread_count", -1);
                            if (unreadCount == -1) {
                                unreadCount = SharedPrefUtil.getSharedPrefInteger(getApplicationContext(), PREF_UNREAD_NOTIFICATION, -1);
                            }
                            int pendingCount = intent.getIntExtra("pending_count", -1);

                            setUnreadCount(unreadCount);

                            // From now on getPendingChallengeCount stops showing the loading view,
                            // since the counts can change while the player is on another screen.
                            isInBackground = true;
                            if (pendingCount == -1) {
                                pendingCount = SharedPrefUtil.getSharedPrefInteger(getApplicationContext(), PREF_PENDING_NOTIFICATION, -1);
                            }

                            setNotificationCount(pendingCount);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
