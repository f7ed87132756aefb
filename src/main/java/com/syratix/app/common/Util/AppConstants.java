/*
 * Holds the string and number constants the app reads in place of literals: JSON field names and
 * reply codes, stored-setting keys, server error codes, screen and menu names, display text,
 * notification codes and full server command addresses. The class has no methods and no instance
 * state, and every field is static, so all behaviour lives in the code that reads these fields.
 * Final fields with literal values are compile-time constants, so they are copied into each reader
 * when that reader is compiled and can serve as switch case labels. The many non-final fields are
 * read at run time, and any code may reassign them. The stored-setting key strings, declared
 * together after the timers, are all distinct, so no two names address the same entry.
 */
package com.syratix.app.common.Util;

import com.syratix.app.common.log.MiscUtils;

import java.util.Arrays;
import java.util.List;

/**
 * Used only through its static fields; an instance would carry no state of its own, because every
 * field belongs to the class.
 */
public class AppConstants {
    /**
     * Font keys whose value is the field's own name, so they work as lookup keys and are not
     * loadable file names; the actual file names are the FONT_FILE_ fields declared further down.
     */
    public static String TIMES_NEW_ROMAN = "TIMES_NEW_ROMAN";
    public static String BITTER_REGULAR = "BITTER_REGULAR";
    public static String BITTER_ITALIC = "BITTER_ITALIC";
    public static String BITTER_BOLD = "BITTER_BOLD";
    public static String BITTER_BOLD_ITALIC = "BITTER_BOLD_ITALIC";
    public static String BRANDON_REGULAR = "BRANDON_REGULAR";
    public static String BRANDON_BLACK = "BRANDON_BLACK";
    /**
     * Fallback values, one per type. Only ERROR_INT uses -1, the same value as ERROR_INDICATOR.
     * ERROR_LONG and ERROR_FLOAT are 0, so a caller comparing a result against them cannot tell a
     * failed read from a genuine zero.
     */
    public static final String ERROR_STRING = "";
    public static final long ERROR_LONG = 0;
    public static final int ERROR_INT = -1;
    public static final float ERROR_FLOAT = 0;
    public static final boolean ERROR_BOOLEAN = false;
    public static final Object ERROR_OBJECT = null;
    /**
     * Not final, so it is read at run time. Its 0 matches ERROR_LONG rather than the -1 of
     * ERROR_INT.
     */
    public static int ERROR_NULL = 0;
    public static final int EVENT_OS_CODE = 1;
    public static final String OSNAME = "Android";
    /**
     * A four-part dotted string. Because it is a final literal, other classes hold a copy of it
     * from compile time, so a change reaches them only when they are recompiled.
     */
    public static final String APP_VERSION = "1.22.0.0";
    /**
     * Same string as JSON_EMAIL, PARAM_EMAIL and SELECT_EMAIL. Anything compared by value cannot
     * tell which of these names supplied it.
     */
    public static String WS_EMAIL = "email";
    public static String BLANK_STRING = "";
    /**
     * Starts with a slash, so it joins cleanly onto a directory path that has no trailing slash.
     * Joined onto one that ends in a slash, it gives a doubled separator: a base of /data/ yields
     * /data//SyratixDB.sqlite.
     */
    public static String DB_NAME = "/SyratixDB.sqlite";

    /**
     * FIREBASE_TOKEN and UPDATE_FIREBASE_TOKEN are distinct key strings, so the two entries they
     * name never overwrite each other.
     */
    public static String FIREBASE_TOKEN = "firebase_token";
    public static String UPDATE_FIREBASE_TOKEN = "update_firebase_token";

    /**
     * Built with Arrays.asList, so the list has a fixed size: add or remove throws
     * UnsupportedOperationException. set replaces an element in place, and the change is visible
     * to every reader of this shared, non-final field.
     */
    public static List<String> fbPermissions = Arrays.asList("email", "public_profile");

    /**
     * Key and value strings for JSON exchanges, matched exactly, including case and separators.
     * None of them is final, so they are read at run time and cannot be used as switch case
     * labels; compare them with equals.
     */
    public static String JSON_USER_TOKEN = "user_token";
    /**
     * Same "json" string as KEY_NOTIFICATION_JSON and ELEMENT_JSON.
     */
    public static String JSON_OBJ = "json";
    /**
     * Same "csrf_token" string as JSON_CSRF_TOKEN, so reading through either name reaches the same
     * field.
     */
    public static String JSON_GET_CSRF = "csrf_token";
    /**
     * The value is payout_weekly, whatever the field name suggests; the string sent or read is
     * this value.
     */
    public static String JSON_PAYOUT_TODAY = "payout_weekly";
    public static String JSON_RESPONSE = "response";
    /**
     * Same "message" string as PREF_USER_MESSAGE, and JSON_RESPONSE likewise equals
     * PREF_USER_RESPONSE. The JSON keys and the stored-setting keys are separate sets that happen
     * to share these spellings.
     */
    public static String JSON_MESSAGE = "message";
    public static String JSON_FORM_DATA = "formData";
    /**
     * emailAddress and accountEmailAddress are different keys, so one payload can carry both
     * without either replacing the other.
     */
    public static String JSON_EMAIL_ADDRESS = "emailAddress";
    public static String JSON_C_NAME = "cname";
    public static String JSON_C_EMAIL = "cemail";
    public static String JSON_C_SUBJECT = "csubject";
    public static String JSON_C_MESSAGE = "cmessage";
    /**
     * Mixed-case FBId: a payload spelling it fbId or fbid does not match.
     */
    public static String JSON_FB_ID = "FBId";
    public static String JSON_ACCOUNT_EMAIL_ADDRESS = "accountEmailAddress";
    public static String JSON_ACCOUNT_PASSWORD = "accountPassword";
    /**
     * Duplicate of JSON_GET_CSRF; changing only one of the two would split reads and writes across
     * two keys.
     */
    public static String JSON_CSRF_TOKEN = "csrf_token";
    /**
     * JSON_FIRSTNAME and JSON_LASTNAME use camel case (firstName, lastName), while JSON_FIRST_NAME
     * and JSON_LAST_NAME further down use underscores (first_name, last_name). The two pairs match
     * different payloads.
     */
    public static String JSON_FIRSTNAME = "firstName";
    public static String JSON_LASTNAME = "lastName";
    public static String JSON_NICKNAME = "nickname";
    public static String JSON_PHONE = "phone";
    public static String JSON_PASSWORD = "password";
    public static String JSON_RETYPEPASSWORD = "retypePassword";
    /**
     * The value is zip, while the stored-setting key PREF_USER_ZIP_CODE is zipCode. Copying a
     * value between the two needs both names.
     */
    public static String JSON_ZIPCODE = "zip";
    /**
     * The JSON topic keys carry a subscribe prefix, whereas the stored-setting keys for the same
     * topics are topic_free_queue_starting and topic_new_message, so the two sets cannot be
     * swapped.
     */
    public static String JSON_TOPIC_FREE_QUEUE_STARTING = "subscribeTopicFreeQueueStarting";
    public static String JSON_TOPIC_NEW_MESSAGE = "subscribeTopicNewMessage";
    public static String JSON_INVITE_CODE = "inviteCode";
    public static String JSON_NEWSLATTER = "newsletter";
    public static String JSON_VALUE = "value";
    public static String JSON_DATA_TYPE = "dataType";
    public static String JSON_LAST_ANSWER = "last_answer";
    public static String JSON_SYRATIX_ID = "syratix_id";
    /**
     * Same isFreePlay string as JSON_IS_PLAY, so both names read and write the same field.
     */
    public static String JSON_FREE_PLAY_TOKEN = "isFreePlay";
    /**
     * user_id here and in PREF_USER_ID; PARAM_USER_ID instead uses userid, with no underscore.
     */
    public static String JSON_USER_ID = "user_id";
    public static String JSON_FULL_NAME = "fullname";
    public static String JSON_CURRENCY = "currency";
    public static String JSON_AVATAR_URL = "avatarURL";
    /**
     * The value switch_logOut mixes an underscore with camel case, and exact matching must
     * reproduce both.
     */
    public static String JSON_LOG_OUT = "switch_logOut";
    public static String JSON_ADVERTISEMENT_ID = "advertisement_id";
    public static String JSON_ADVERTISEMENT_TRACKING_DETAIL_ID = "advertisement_tracking_detail_id";
    public static String JSON_REWARDED_TYPE = "rewarded_type";
    public static String JSON_LOI_VALUE = "loi_value";
    public static String JSON_USER_NUMBER = "user_number";
    public static String JSON_SPLASH_ID = "splash_id";
    public static String JSON_SPLASH_TRACKING_DETAIL_ID = "splash_tracking_detail_id";
    public static String JSON_PAYMENT_METHOD_NONCE = "payment_method_nonce";
    public static String JSON_CHOICE = "choice";
    /**
     * JSON_TRUE and JSON_FALSE are text. Compare them against a value's string form; calling
     * equals between one of them and a Boolean object always returns false.
     */
    public static String JSON_TRUE = "true";
    public static String JSON_FALSE = "false";
    /**
     * ok and success are different strings, so a check against one does not accept the other.
     */
    public static String JSON_OK = "ok";
    public static String JSON_SUCCESS = "success";
    public static String JSON_CLIENT_TOKEN = "client_token";
    /**
     * The value is plural (tokens_added), while JSON_TOKEN_FAILED is the single word failed.
     */
    public static String JSON_TOKEN_ADDED = "tokens_added";
    public static String JSON_TOKEN_FAILED = "failed";
    public static String JSON_ERROR_MESSAGE = "error_message";
    /**
     * Same userNotLoggedIn string as SERVER_ERROR_USER_NOT_LOGGED_IN, but not final, so only the
     * latter can appear as a case label.
     */
    public static String JSON_NOT_LOGGED_IN = "userNotLoggedIn";
    /**
     * Contains a space and capitals, unlike the camel-case codes around it. It is the same string
     * as EVENT_JSON_EXCEPTION.
     */
    public static String JSON_ERROR_SERVER = "Server Error";
    public static String JSON_PASSWORD_NOT_MATCHED = "passwordDoNotMatch";
    /**
     * Same illegalGeography string as SERVER_ERROR_ILLEGAL_GEOGRAPHY.
     */
    public static String JSON_ILLEGAL_GEOGRAPHY = "illegalGeography";
    /**
     * Same incorrectFreePlayCode string as SERVER_ERROR_INCORRECT_FREEPLAY_CODE.
     */
    public static String JSON_INCORRECT_FREE_PLAY = "incorrectFreePlayCode";
    public static String JSON_EMAIL_NOT_EXIST = "emailDoesNotExist";
    public static String JSON_FAILED_AT_SENDING_EMAIL = "failedAtSendingEmail";
    public static String JSON_INVALID_EMAIL = "invalidEmailAddress";
    public static String JSON_INVITATION_SENT = "invitationSentSuccessfully";
    public static String JSON_BLANK_EMAIL = "blankEmailField";
    public static String JSON_LOAN_Q_STATUS = "loan_q_status";
    /**
     * partnersJSON, together with JSON_PARTNERS_ (partners) and JSON_PARTNERS_JSON
     * (partners_json), gives three distinct keys. Each matches only its exact spelling, so pick
     * the one the payload uses.
     */
    public static String JSON_TOP_TWENTY_FOUR = "toptwentyfour";
    public static String JSON_PARTNERS = "partnersJSON";
    /**
     * Differs from JSON_SYRATIX_ID ("syratix_id") in case and separator; keys are matched exactly,
     * so the two are not interchangeable.
     */
    public static String JSON_GIVLINGID = "syratixID";
    public static String JSON_TILT = "tilt";
    public static String JSON_DUPLICATE = "duplicate";
    /**
     * A bare id key: it matches any object's id field, so which object it reads from depends on
     * where the lookup starts.
     */
    public static String JSON_ID = "id";
    public static String JSON_NAME = "name";
    public static String JSON_EMAIL = "email";
    /**
     * first_name and last_name, with underscores, differ from JSON_FIRSTNAME and JSON_LASTNAME.
     */
    public static String JSON_FIRST_NAME = "first_name";
    public static String JSON_LAST_NAME = "last_name";
    public static String JSON_GAME_DATA = "gameData";
    public static String JSON_STATEMENT = "statement";
    public static String JSON_TOP_THREE = "topThree";
    public static String JSON_AROUND_YOU = "aroundYou";
    public static String JSON_GAME_RECORD_NOT_VALID = "gameRecordNotValid";
    public static String JSON_INVALID = "invalid";
    public static String JSON_VALIDATION_ERROR = "validationError";
    public static String JSON_HTML = "html";
    public static String JSON_SYRATIX_PLAY_COUNTS = "syratix_play_counts";
    public static String JSON_SYRATIX_COMPLETED = "syratix_completed";
    /**
     * All capitals (SECONDS_REMAINING), unlike the other keys, so a lowercase spelling in a
     * payload does not match.
     */
    public static String JSON_SECONDS_REMAINING = "SECONDS_REMAINING";
    /**
     * Duplicate of JSON_FREE_PLAY_TOKEN; both hold isFreePlay.
     */
    public static String JSON_IS_PLAY = "isFreePlay";
    public static String JSON_SYRATIX_STARTED = "syratix_started";
    public static String JSON_DATE = "date";
    public static String JSON_TIMEZONE_TYPE = "timezone_type";
    public static String JSON_TIMEZONE = "timezone";
    public static String JSON_PARTNERS_ = "partners";
    /**
     * Same insufficientCredit string as the final SERVER_ERROR_INSUFFICIENT_CREDIT.
     */
    public static String JSON_INFUFFICIENT_CREDIT = "insufficientCredit";
    /**
     * Same noMoreQuestions string as SERVER_ERROR_NO_MORE_QUESTION, while JSON_LOW_ON_QUESTIONS
     * below is a separate code.
     */
    public static String JSON_NO_MORE_QUESTIONS = "noMoreQuestions";
    public static String JSON_LOW_ON_QUESTIONS = "lowOnQuestions";
    /**
     * Same gameAlreadyInProgress string as the final SERVER_ERROR_GAME_ALREADY_IN_PROGRESS.
     */
    public static String JSON_GAME_ALREADY_IN_PROGRESS = "gameAlreadyInProgress";
    public static String JSON_TWILIO_ERROR = "twilioError";
    public static String JSON_CELL_NUMBER_NOT_SET = "cellNumberNotSet";
    public static String JSON_PAST_RESULT = "past_results";
    public static String JSON_PARTNERS_JSON = "partners_json";
    public static String JSON_EXPIRES = "expires";
    /**
     * The value is userYetToAcceptRuleUpdate, a status string matched exactly, whatever the field
     * name says.
     */
    public static String JSON_YET_TO_EXPLAIN = "userYetToAcceptRuleUpdate";
    public static String JSON_RULE_UPDATE_SUMMARY = "ruleUpdateSummary";
    /**
     * The value is img_url, not a key containing sponsor, so a match is made on img_url alone.
     */
    public static String JSON_SPONSOR_IMAGE = "img_url";
    public static String JSON_SPONSOR_QUESTION = "is_sponsor_question";
    public static String JSON_SPONSOR_ID = "sponsor_id";
    public static String JSON_FUNDERS = "funders";
    public static String JSON_FUNDED_AMOUNT = "funded_amount";
    /**
     * Two fields in one declaration. PTS_STRING has no leading space, so any spacing before it
     * comes from the text it is joined to.
     */
    public static String EXCLAMATION_STRING = "!", PTS_STRING = "pts";

    /**
     * Contains a digit and a space, unlike the camel-case codes below.
     */
    public static String MESSAGE_3_STRIKES = "3 Strikes";
    public static String MESSAGE_RELOAD = "Reload";
    /**
     * ReloadGame starts with Reload, so a startsWith check against MESSAGE_RELOAD also matches
     * this value; only equals tells them apart.
     */
    public static String MESSAGE_RELOAD_GAME = "ReloadGame";
    /**
     * Same unknownError string as SERVER_ERROR_UNKNOWN_ERROR.
     */
    public static String MESSAGE_UNKNOWN_ERROR = "unknownError";
    public static String MESSAGE_TIMEOUT_ERROR = "timeoutError";

    /**
     * The standard HTTP request header name for credentials.
     */
    public static String STRING_AUTHORIZATION = "Authorization";
    /**
     * Ends with a space, so the encoded credentials can follow it directly, as the HTTP Basic
     * scheme expects after the word Basic.
     */
    public static String STRING_BASIC = "Basic ";
    /**
     * Joins two values with a colon: String.format(STRING_FORMAT, "user", "pw") gives "user:pw",
     * the text the Basic scheme base64-encodes.
     */
    public static String STRING_FORMAT = "%s:%s";
    /**
     * Cookie is the request header; its response counterpart, Set-Cookie, is MESSAGE_SET_COOKIE
     * further down.
     */
    public static String STRING_COOKIE = "Cookie";
    /**
     * Same Logout string as S_LOGOUT among the menu names.
     */
    public static String STRING_LOGOUT = "Logout";
    /**
     * The value is Team Trivia Award, a display text unrelated to the field's name.
     */
    public static String STRING_DAILY_AWARD = "Team Trivia Award";

    /**
     * Not final, so code can assign these at run time, and every later reader sees the new values.
     */
    public static String AUTH_USERNAME = "YOUR_AUTH_USERNAME";
    public static String AUTH_PASSWORD = "YOUR_AUTH_PASSWORD";

    /**
     * Three answer states, 0, 1 and 2, kept distinct so that a wrong answer can be told apart from
     * no answer. They are not final, so they cannot be switch case labels.
     */
    public static int ANSWER_FALSE = 0;
    public static int ANSWER_TRUE = 1;
    public static int ANSWER_NOT_GIVEN = 2;

    public static int REQUEST_TIMEOUT = 48;

    /**
     * One of three names for a single space, alongside SPACE and STRING_SPACE; only the other two
     * are final.
     */
    public static String SPACE_STRING = " ";
    /**
     * Three timer values in one non-final declaration: 10, 11 and 15. No unit is fixed here; the
     * code that reads them decides it.
     */
    public static int START_TIMER = 10, QUESTION_TIMER = 11, NEXT_QUESTION_TIMER = 15;
    // PREF keys
    public static String
            PREF_USER_RESPONSE = "response",
            PREF_USER_MESSAGE = "message",
            PREF_USER_ID = "user_id",
            PREF_USER_AVATAR_URL = "avatarURL",
            PREF_USER_CREDIT = "credit",
            PREF_USER_FREE_PLAY_CREDIT = "free_play_credit",
            PREF_USER_EMAIL = "user_email",
            PREF_USER_FULL_NAME = "user_fullname",
            PREF_USER_ZIP_CODE = "zipCode",
            PREF_USER_PHONE = "user_phone",
            PREF_USER_NEWSLETTER = "newsletter",
            PREF_USER_TOPIC_FREE_QUEUE_STARTING = "topic_free_queue_starting",
            PREF_USER_TOPIC_NEW_MESSAGE = "topic_new_message",
            PREF_USER_FREE_PLAY_COUNT = "syratix_free_play_counts",
            PREF_USER_NICKNAME = "nickname",
            PREF_SYRATIX_ID = "syratix_id",
            PREF_FUND_AMOUNT = "fund_amount",
            PREF_Q_FACTOR_TOTAL = "q_factor_total",
            PREF_VIRTUAL_STOCK = "virtual_stock",
            PREF_STAR_QUALITY = "star_quality",
            PREF_C_EMAIL_CHALLENGED_USER = "PREF_C_EMAIL_CHALLENGED_USER",
            PREF_C_PHONE_CHALLENGED_USER = "PREF_C_PHONE_CHALLENGED_USER",
            PREF_C_FULL_NAME = "PREF_C_FULL_NAME",
            PREF_C_AVATAR_URL = "PREF_C_AVATAR_URL",
            PREF_C_USER_ID = "PREF_C_USER_ID",
            PREF_C_NICKNAME = "PREF_C_NICKNAME",
            PREF_C_FROM = "PREF_C_FROM",
            PREF_FUND_COINS_TEXT = "fund_coins_text",
            PREF_FUND_QUEUE_TEXT = "fund_queue_text",
            PREF_PURPLE_QUEUE_AMOUNT_TEXT = "purple_queue_amount_text",
            PREF_PURPLE_QUEUE_AMOUNT_VALUE = "purple_queue_amount_value",
            PREF_FUND_COINS_WALLET_PERCENT = "fund_coins_wallet_percent",
            PREF_FUND_COINS_QUEUE_PERCENT = "fund_coins_queue_percent",
            PREF_FUND_DIRECT_SYRATIX_PERCENT = "fund_direct_syratix_percent",
            PREF_FUND_DIRECT_QUEUE_PERCENT = "fund_direct_queue_percent",
            PREF_IS_LOGIN = "isLoggedIn",
            PREF_COOKIE = "cookie",
            PREF_LAST_FREE_PLAY_COUNT = "last-free-play-count",
            PREF_APP_OPEN_COUNT = "appopencount",
            PREF_LAST_APP_OPEN_COUNT = "lastappopencount",
            PREF_APP_OPEN_SIGN_IN_NOW = "isSignedInNow",
            PREF_APP_OPEN_COUNT_DIALOG = "isShownAppopencount",
            PREF_SIGNIN_USERNAME = "SignIn Username",
            PREF_PAYOUT_DETAIL = "payout_detail",
            PREF_FREE_PLAY_COUNT = "free-play-count",
            PREF_UNREAD_NOTIFICATION = "unread_notification",
            PREF_PENDING_NOTIFICATION = "pending_notification",
            PREF_GAME = "game",
            PREF_CHALLENGE_ID = "challenge_id",
            PREF_IS_SOUND_ON = "isSoundOn",
            PREF_IS_DATA_CLEARED = "isDataCleared",
            PREF_BAD_GAME_AVAILABLE = "badGameAvailable",
            PREF_COUNTDOWN_TIMER_MILLISECONDS = "countdown_timer_milliseconds",
            PREF_PROMO_CODE = "promocode",
            PREF_IS_PERMITTED = "permission",
            CAN_REQUEST_CONTACT_PERMISSION = "permission_contact_can_request",
            PREF_IS_SHOWN_INFO = "info_displayed",
            LEGAL_RULES_PHP = "rulespopup.php",
            PRIVACY_POLICY_PHP = "privacypopup.php";
    /**
     * Equals ERROR_INT (-1) but is not final, so it is read at run time, and any assignment
     * changes it for every reader.
     */
    public static int ERROR_INDICATOR = -1;
    /**
     * EMAIL_ADREESS_PASSWORD is read from a system property once, when this class is first
     * initialized. A property set later is not seen, and an absent one gives the empty default.
     * EMAIL_ADREESS_SUBJECT ends in space, dash, space, so text appended to it reads as a suffix.
     * TXT_HOW_IT_WORKS is a single token, unlike the spaced HOW_IT_WORKS menu title.
     */
    public static String
            TXT_HOW_IT_WORKS = "HowItWorks",
            TXT_RULES = "Rules",
            EMAIL_ADREESS_FROM = "feedback@triviafund.example",
            EMAIL_ADDRESS_TO = "developer@triviafund.example",
            EMAIL_ADREESS_PASSWORD = System.getProperty(MiscUtils.PROPERTY_MAIL_PASSWORD, ""),
            EMAIL_ADREESS_FILENAME = "ErrorLog.txt",
            EMAIL_ADREESS_SUBJECT = "Syratix android log - ",
            EMAIL_SUBJECT_SERVER_EXCEPTION = "Syratix Server Error found",
            EMAIL_ADREESS_MESSAGE = "Please find attached log file.";

    /**
     * STRING_1_ST, STRING_2_ND and STRING_3_RD are 1, 2 and 3 joined with the suffixes declared
     * beside them. English ordinals take st, nd or rd from the last digit, except numbers ending
     * in 11 to 13, which take th: 21 gives 21st, 12 gives 12th, 113 gives 113th.
     * STRING_ZERO_PERCENT is STRING_ZERO followed by STRING_PERCENT.
     */
    public static String
            LOG_FILE_NAME = "Syratix",
            INTENT_SYRATIX_PLAY_COUNTS = "SYRATIX_PLAY_COUNTS",
            STRING_ZERO_PERCENT = "0%",
            STRING_ZERO = "0",
            STRING_ONE = "1",
            STRING_PERCENT = "%",
            STRING_TH = "th",
            STRING_ST = "st",
            STRING_ND = "nd",
            STRING_RD = "rd",
            STRING_1_ST = "1st",
            STRING_2_ND = "2nd",
            STRING_3_RD = "3rd",
            STRING_HASH = "#",
            TEST_USER = "TestUser",
            STRING_QUEUE = "Queue",
            STRING_LINK = "link",
            STRING_TERMS_AND_CONDITIONS = "Terms and Conditions",
            STRING_FUNDER = "Funders";

    /**
     * Final field names: fileElem, userid and email. userid has no underscore, unlike the user_id
     * of JSON_USER_ID and PREF_USER_ID, so these names cannot stand in for those keys.
     */
    public static final String
            PARAM_FILE_BODY = "fileElem",
            PARAM_USER_ID = "userid",
            PARAM_EMAIL = "email";

    // Error string
    public static final String SERVER_ERROR_UNKNOWN_ERROR = "unknownError",
            SERVER_ERROR_INVALID_DETAILS_PASSED = "invalid details passed!",
            SERVER_ERROR_CLOSE_GAME_RECORD = "closeGameRecord",
            SERVER_ERROR_USER_NOT_LOGGED_IN = "userNotLoggedIn",
            SERVER_ERROR_EMAIL_EXISTS = "emailAddressAlreadyExists",
            SERVER_ERROR_SYRATIX_ENDED = "syratixEnded",
            SERVER_ERROR_INSUFFICIENT_CREDIT = "insufficientCredit",
            SERVER_ERROR_ILLEGAL_GEOGRAPHY = "illegalGeography",
            SERVER_ERROR_INVALID_PHONE = "invalidUserDetails",
            SERVER_ERROR_PHONE_EXISTS = "phoneNumberAlreadyExists",
            SERVER_ERROR_NO_MORE_QUESTION = "noMoreQuestions",
            SERVER_ERROR_MULTI_LOGIN_NOT_ALLOWED = "multiLoginNotAllowed",
            SERVER_ERROR_SYRATIX_NOT_OPENED = "syratixNotOpened",
            SERVER_ERROR_UNABLE_TO_CREATE_CHALLENGE = "unableToCreateChallenge",
            SERVER_ERROR_GAME_ALREADY_IN_PROGRESS = "gameAlreadyInProgress",
            SERVER_CLOSE_CHALLENGE_GAME_RECORD = "closeChallengeGameRecord",
            SERVER_ERROR_MISSING_CHALLENGE_ID = "missingChallengeId",
            SERVER_ERROR_INCORRECT_FREEPLAY_CODE = "incorrectFreePlayCode";

    /*Constants for Notifications*/
    public static final String
            ACTION_UNREAD_NOTIFICATION = "com.syratix.app.common.receiver.NotificationReceiver.NOTIFICATION_ACTION",
            KEY_NOTIFICATION_JSON = "json",
            KEY_NOTIFICATION_VIDEO_AD_AVAILABLE = "video_ad",
            KEY_INTENT_UNREAD = "unread_count",
            KEY_INTENT_PENDING = "pending_count",
            // Web View title type
            WEB_VIEW_GENERIC = "Generic Web View";
    /**
     * The two game kinds, as plain non-final strings. Compare them with equals, since a string
     * read from storage or the network is a different object from these literals.
     */
    public static String GAME_CHALLENGE = "challenge",
            GAME_TRIVIA = "trivia";


    /**
     * Final int codes, so they can be switch case labels, and readers hold copies made at compile
     * time. The values run 1 to 7, then 9, then 21 to 26; 8 and 10 to 20 are unassigned here, so
     * an incoming code in those ranges matches none of these names.
     */
    public static final int
            NOTIFICATION_TYPE_CHALLENGE = 1,
            NOTIFICATION_TYPE_CHALLENGE_ACCEPTED = 2,
            NOTIFICATION_TYPE_CHALLENGE_REJECTED = 3,
            NOTIFICATION_TYPE_CHALLENGE_WON = 4,
            NOTIFICATION_TYPE_CHALLENGE_LOSS = 5,
            NOTIFICATION_TYPE_INVITATION = 6,
            NOTIFICATION_TYPE_SPONSOR_NOTIFICATION = 7,
            NOTIFICATION_TYPE_VIDEO_AD_AVAILABLE = 9,
            NOTIFICATION_TYPE_FUND_COINS = 21,
            NOTIFICATION_TYPE_FUND_QUEUE = 22,
            NOTIFICATION_TYPE_CURRENT_RECIPIENT = 23,
            NOTIFICATION_TYPE_LEADERBOARD = 24,
            NOTIFICATION_TYPE_OFFERS = 25,
            NOTIFICATION_TYPE_MESSAGES = 26;

    // various constants used in project
    public static String
            GRAVATAR_URL = "https://en.gravatar.com",
            STRING_FAQ_THERE_ARE_NO = "There are no",
            MESSAGE_SYRATIX_NO = "Syratix No. ",
            MESSAGE_LEADER_BOARD = " Leader Board",
            MESSAGE_SCORE_LIST = "Score List: ",
            MESSAGE_AVATAR_URL = "AvatarURL ::",
            MESSAGE_WORTH = " Worth $",
            MESSAGE_MULTIPLICATION = "x ",
            MESSAGE_QUESTION = "Question ",
            MESSAGE_EQUALS = " =  ",
            MESSAGE_POINTS = " Points ",
            MESSAGE_TRY_AGAIN = "Try Again",
            MESSAGE_LEAVE_GAME = "Leave Game",
            STRING_ACCOUNT_LIST = "AccountList",
            STRING_MENU_LIST = "MenuList",
            STRING_DOLLER = "$",
            STRING_DOT = ".",
            MESSAGE_FULLY_PAID_$ = "Crowdfunded",
            MESSAGE_MILITARY_DEFERRAL = "Military Deferral",
            MESSAGE_FUNDED_TO_DATE = "Funded To Date: $",
            MESSAGE_SET_COOKIE = "Set-Cookie",
            SYRATIX_FACEBOOK_URL = "https://graph.facebook.com/",
            SYRATIX_FACEBOOK_PICTURE = "/picture?type=large",
            SYRATIX_WEBSITE = "http://www.triviafund.example/",
            SYRATIX_SUPPORT_EMAIL = "support@triviafund.example",
            SYRATIX_UNSUBSCRIBE_EMAIL = "unsubscribe@triviafund.example",
            SYRATIX_PRIVACY_URL = "https://www.triviafund.example/privacy",
            TXT_PLAIN_TEXT = "plain/text",
            TXT_SEND_MAIL = "Send mail",
            ERR_NETWORK = "Network Error..!!!";

    /**
     * STRING_DECIMAL_FORMAT groups digits in threes and has no fraction part. With DecimalFormat,
     * 1234567 gives 1,234,567, and 1234.6 rounds half-even to 1,235.
     */
    public static String
            STRING_COLON = ":",
            STRING_COMMA = ",",
            STRING_DECIMAL_FORMAT = "###,###";

    /**
     * Consecutive codes 0 to 14, with no gaps or repeats, so each one fits as an index into a
     * 15-entry table, and a switch over them can list every case. A new code takes 15 to keep the
     * run unbroken.
     */
    public static final int
            MESSAGE_NICKNAME_FILL = 0,
            MESSAGE_NICKNAME_TOO_LONG = 1,
            MESSAGE_EMAIL_FILL = 2,
            MESSAGE_EMAIL_VALID = 3,
            MESSAGE_CONFIRM_EMAIL_FILL = 4,
            MESSAGE_CONFIRM_EMAIL_VALID = 5,
            MESSAGE_CONFIRM_EMAIL_MATCH = 6,
            MESSAGE_CELL_NUMBER_FILL = 7,
            MESSAGE_CELL_NUMBER_VALID = 8,
            MESSAGE_RETYPE_PASSWORD_FILL = 9,
            MESSAGE_RETYPE_PASSWORD_NOT_MATCHED = 10,
            MESSAGE_FIRST_NAME_FILL = 11,
            MESSAGE_LAST_NAME_FILL = 12,
            MESSAGE_PASSWORD_FILL = 13,
            MESSAGE_ZIPCODE_FILL = 14;

    // Font File names
    public static String
            FONT_FILE_BRANDON_BLACK = "Brandon_blk.otf",
            FONT_FILE_BRANDON_REGULAR = "Brandon_reg.otf",
            QUEUE_YELLOW_INFOGRAPHIC = "assets/css/images/Queue_Yellow_Infographic.png",
            QUEUE_GREEN_INFOGRAPHIC = "assets/css/images/Queue_Green_Infographic.png",
            QUEUE_ORANGE_INFOGRAPHIC = "assets/css/images/Queue_Orange_Infographic.png",
            QUEUE_PURPLE_INFOGRAPHIC = "assets/css/images/Queue_Purple_Infographic.png";

    // Constants for menu items
    public static final String INVITE_USER = "Invite a Friend",
            S_MY_PAST_RESULT = "My Past Results",
            S_EDIT_PROFILE = "Edit Profile",
            MESSAGE_CARDS = "Messages",
            S_CHALLENGES = "Challenges",
            CHALLENGES = "Challenges",
            SYRATIX_QUEUE = "SyratixQueue",
            GAME_LEADERBOARD = "Trivia Leaderboard",
            QUEUE_LEADERBOARD = "Funding Queues Leaderboard",
            QUEUE_RULES = "Queue Protocol",
            PAST_RESULT = "PastResult",
            PAST_RESULT_MILLIONAIRE = "PastResultMillionaire",
            GAME_OVER = "GameOver",
            PLAY_GAME = "PlayGame",
            QUEUE = "Crowdfunded!",
            START_GAME = "StartGame",
            ERROR_GAME = "ErrorGame",
            ABOUT = "About",
            CONTACT = "Contact",
            CONTACT_US = "Contact Us",
            ANALYTIC_PROGRESS = "Analytic Progress",
            IAF_REPORT = "IAFREPORT",
            S_LOGOUT = "Logout",
            RULES = "Game Rules & Policies",
            INVESTMENT_LEDGER = "InvestmentLedger",
            HOME = "Home",
            HOW_IT_WORKS = "How It Works",
            OFFICIAL_RULES = "Official Rules",
            SYRATIX_101_INFOGRAPHIC = "Quick Reference",
            FAQ = "FAQ",
            BLOG = "Blog",
            PRESS = "Press",
            PRIVACY_POLICY = "Privacy Policy",
            DELETE_ACCOUNT = "Delete Account",
            QUEUE_POINT_OFFERS = "Queue Point Offers",
            QUEUE_POINT_EXCHANGE = "Exchange",
            AD_CONSENT = "Advertiser Consent",
            TERMINOLOGY = "Terminology",
            DEAL_DETAILS = "Deal detail",
            LEGAL_RULES = "Legal Rules",
            BUY_COINS = "BuyCoins",
            IN_HOUSE_ADVERTISING = "InHouseAdvertising",
            METHOD_PAYMENT_BUY_COIN = "Payment Method",
            PURCHASE_INTERSTITIAL = "PurchaseInterstitial",
            DONATE_FORM = "DonateForm",
            BUY_COINS_FORM = "BuyCoinsForm",
            EDIT_PROFILE = "EditProfile",
            FORGOT_PASSWORD = "ForgotPassword",
            REGISTRATION_FORM = "RegistrationForm",
            REGISTRATION_WIZARD = "RegistrationWizard",
            REGISTRATION_WIZARD_EMAIL = "RegistrationWizardEmail",
            REGISTRATION_WIZARD_NAME = "RegistrationWizardName",
            REGISTRATION_WIZARD_NICKNAME = "RegistrationWizardNickname",
            REGISTRATION_WIZARD_PASSWORD = "RegistrationWizardPassword",
            REGISTRATION_WIZARD_ZIPCODE = "RegistrationWizardZipCode",
            ADVERTISER_SPLASH_FRAGMENT = "advertiser_splash",
            CHALLENGE_PENDING_GAME_OVER = "PendingGameOver",
            Q_HISTORY = "QHistory",
            METHOD_SIGN_UP = "Registration screen",
            TERMS_UPDATE = "TermsUpdate",
            KIIP_MOMENT = "Game over",
            CURRENT_LOAN = "Current Funding Recipient",
            QUEUE_TOP_THREE_FUNDER = "Top Funders",
            CHALLENGE_PLAY_GAME = "ChallengePlayGame",
            CHALLENGE_HISTORY = "ChallengeHistory",
            CHALLENGE_GAME_OVER = "ChallengeGameOver",
            CHALLENGE_A_FRIEND = "Challenge A Friend",
            ADD_CHALLENGE = "AddChallenge",
            ADD_FRIEND = "AddFriend",
            FREE_PLAY = "FreePlay",
            CHALLENGE_FRIEND = "ChallengeFriend",
            COUNT_COIN = "No of Coins",
            TEST_MENU = "Test Menu",
            SPINNER = "Spinner",
            SPONSOR_REWARDS = "SponsorRewards",
            SELECT = "select",
            SELECT_EMAIL = "email",
            SELECT_PHONE = "phone";

    // Magic Numbers used in Project
    public static final int
            REQUEST_PERMISSION_CODE = 1101,
            UPLOAD_IMAGE_WIDTH = 200,
            UPLOAD_IMAGE_HEIGHT = 200,
            DELAY_MESSAGE_700 = 700,
            THERMOMETER_MAX_AMOUNT = 500000,
            THERMOMETER_MAX_PERCENTAGE = 100,
            FILTER_ALL = 8,
            FILTER_SENT = 1,
            FILTER_RECEIVED = 0,
            FILTER_WON = 2,
            FILTER_LOST = 3,
            FILTER_PENDING = 4,
            FILTER_REJECTED = 5,
            FILTER_TIED = 6,
            FILTER_CANCELLED = 7,
            FROM_EMAIL = 0,
            FROM_MOBILE = 1,
            FROM_CAF = 1,
            FROM_IAF = 2,
            FROM_CAF_GAME_OVER = 3;

    // Constants
    public static final long SPLASH_SLEEP_TIME = 3000;
    /**
     * DATE_FORMAT_TO_SAVE_IMAGE gives 15 characters in 24-hour time that sort in time order; two
     * images captured in the same second get the same name. DECIMAL_FORMAT_GOAL_AMOUNT groups like
     * DECIMAL_FORMAT_US_GOAL_AMOUNT, because DecimalFormat uses only the last grouping interval:
     * both format 1234567 as 1,234,567. SPACE and STRING_SPACE equal SPACE_STRING, and
     * DOLLAR_SYMBOL equals STRING_DOLLER.
     */
    public static final String
            CAMERA_IMAGE_FORMAT = ".jpg",
            DATE_FORMAT_TO_SAVE_IMAGE = "yyyyMMdd_HHmmss",
            APP_DIRECTORY_NAME = "Syratix",
            DOLLAR_SYMBOL = "$",
            SPACE = " ",
            STRING_SPACE = " ",
            DECIMAL_FORMAT_GOAL_AMOUNT = "##,##,###",
            DECIMAL_FORMAT_US_GOAL_AMOUNT = "#,###,###";

    // Externel Link url
    public static String
            URL_HOWITWORKS = "redirect/howitworks.html",
            URL_GAMERULESANDPOLICIES = "redirect/gamerulesandpolicies.html",
            URL_SYRATIX_101_INFOGRAPHIC = "redirect/syratix101.html",
            URL_FAQ = "redirect/faq.html",
            URL_BLOG = "redirect/blog.html",
            URL_PRESS = "redirect/press.html",
            URL_COMPARISONMATRIX = "redirect/matrix.html",
            URL_DELETEACCOUNT = "redirect/deleteaccount.html",
            URL_PURPLEQUEUEINFO = "redirect/purpleQueueInfo.html",
            URL_QUEUE_POINT_OFFERS = "redirect/sponsors.html";

    // Elements
    public static final String
            ELEMENT_JSON = "json",
            ELEMENT_FILE_PATH = "file_path";

    /**
     * Each address is written out in full rather than built from URL_COMMON or URL_AJAX_COMMAND,
     * so changing the host in those two leaves every other line here as it was. Each command
     * address is URL_AJAX_COMMAND followed by the command name: URL_AJAX_COMMAND plus userLogin
     * equals URL_USER_LOGIN. These are final literals, so readers hold copies made at compile
     * time.
     */
    public static final String
            URL_COMMON = "https://api.triviafund.example/triviafund/",
            URL_AJAX_COMMAND = "https://api.triviafund.example/triviafund/ajaxCom.php?ajax_command=",
            URL_INDEX = "https://api.triviafund.example/triviafund/index.php",
            FILE_UPLOAD_URL = "https://api.triviafund.example/triviafund/ajaxCom.php?ajax_command=updateProfilePicture",
            URL_NEW_GAME = "https://api.triviafund.example/triviafund/ajaxCom.php?ajax_command=newGameMax_v1_22_0",
            URL_VALIDATE_USER_EMAIL = "https://api.triviafund.example/triviafund/ajaxCom.php?ajax_command=validateUserEmail",
            URL_USER_LOGIN = "https://api.triviafund.example/triviafund/ajaxCom.php?ajax_command=userLogin",
            URL_SEND_FREE_PLAY_TOKEN = "https://api.triviafund.example/triviafund/ajaxCom.php?ajax_command=sendFreePlayToken",
            URL_VIEWED_SPLASH_ADVERTISEMENT = "https://api.triviafund.example/triviafund/ajaxCom.php?ajax_command=viewedSplashAdvertisement",
            URL_GET_SPLASH_ADVERT = "https://api.triviafund.example/triviafund/ajaxCom.php?ajax_command=getSplashAdvert",
            URL_PLAYER_INFO = "https://api.triviafund.example/triviafund/ajaxCom.php?ajax_command=playerInfo",
            URL_INCREASE_AD_COUNT = "https://api.triviafund.example/triviafund/ajaxCom.php?ajax_command=increaseAdViewCount_V1_8_7",
            URL_FACEBOOK_LOGIN = "https://api.triviafund.example/triviafund/ajaxCom.php?ajax_command=FBLogin",
            URL_USER_SIGNUP = "https://api.triviafund.example/triviafund/ajaxCom.php?ajax_command=userSignUpZip_v1_14_0",
            URL_CHECK_APP_VERSION = "https://api.triviafund.example/triviafund/ajaxCom.php?ajax_command=getLatestAppVersion",
            URL_GET_TOP_THREE_FUNDERS = "https://api.triviafund.example/triviafund/ajaxCom.php?ajax_command=getTopThreeFunders",
            URL_CONTACT_SUPPORT = "https://api.triviafund.example/triviafund/ajaxCom.php?ajax_command=contactSupport",
            URL_INVITE_USER = "https://api.triviafund.example/triviafund/ajaxCom.php?ajax_command=inviteUser",
            URL_GET_SYRATIX_QUEUE = "https://api.triviafund.example/triviafund/ajaxCom.php?ajax_command=getSyratixInQueue",
            URL_GET_QUEUE_LEADERBOARD = "https://api.triviafund.example/triviafund/ajaxCom.php?ajax_command=getQueueLeaderboard_v1_16_0",
            URL_GET_LEADER_BOARD = "https://api.triviafund.example/triviafund/ajaxCom.php?ajax_command=getLeaderBoard",
            URL_GET_LEADERBOARD_10K = "https://api.triviafund.example/triviafund/ajaxCom.php?ajax_command=get10kLeaderboard_v1_12_3",
            URL_GET_USER_INVITECODE = "https://api.triviafund.example/triviafund/ajaxCom.php?ajax_command=getUserInviteCode",
            URL_GET_IAF_REPORT = "https://api.triviafund.example/triviafund/ajaxCom.php?ajax_command=IAFreport ",
            URL_PASSWORD_RESET = "https://api.triviafund.example/triviafund/ajaxCom.php?ajax_command=passwordReset",
            URL_GET_QUESTION_AVAILABILITY = "https://api.triviafund.example/triviafund/ajaxCom.php?ajax_command=getQuestionAvailability",
            URL_GET_QUESTION_STATEMENT = "https://api.triviafund.example/triviafund/ajaxCom.php?ajax_command=getQuestionStatement",
            URL_LOG_EVENT_OF_USER = "https://api.triviafund.example/triviafund/ajaxCom.php?ajax_command=logAdInteraction",
            URL_USER_INFO_DUPLICATE_CHANGE = "https://api.triviafund.example/triviafund/ajaxCom.php?ajax_command=userInfoDuplicateCheck",
            URL_UPDATE_OWN_PROFILE_INFO = "https://api.triviafund.example/triviafund/ajaxCom.php?ajax_command=updateOwnProfileInfoZip_v1_22_0",
            URL_CHALLENGE_GAME_OVER = "https://api.triviafund.example/triviafund/ajaxCom.php?ajax_command=challengeGameOver",
            URL_CHECK_USER_CREDIT = "https://api.triviafund.example/triviafund/ajaxCom.php?ajax_command=checkUserCredit",
            URL_VALIDATE_USER_NUMBER = "https://api.triviafund.example/triviafund/ajaxCom.php?ajax_command=validateUserNumber",
            URL_SEND_VIRTUAL_CURRENCY = "https://api.triviafund.example/triviafund/ajaxCom.php?ajax_command=sendVirtualCurrency_V1_8_3",
            URL_GET_USER_CHALLENGE = "https://api.triviafund.example/triviafund/ajaxCom.php?ajax_command=getUserChallenge",
            URL_GET_USER_CHALLENGE_HISTORY = "https://api.triviafund.example/triviafund/ajaxCom.php?ajax_command=getUserChallengeHistory",
            URL_BUY_COINS_BT = "https://api.triviafund.example/triviafund/ajaxCom.php?ajax_command=buyCoinsBrainTree_v1_17_0",
            URL_ANSWER_QUESTION = "https://api.triviafund.example/triviafund/ajaxCom.php?ajax_command=answerQuestion",
            URL_ANSWER_CHALLENGE_QUESTION = "https://api.triviafund.example/triviafund/ajaxCom.php?ajax_command=answerChallengeQuestion",
            URL_IS_LIMIT_EXCEEDED = "https://api.triviafund.example/triviafund/ajaxCom.php?ajax_command=isPurchaseLimitExceeded",
            URL_CHECK_URL_UPDATE = "https://api.triviafund.example/triviafund/ajaxCom.php?ajax_command=checkRuleUpdate",
            URL_CHECK_URL_UPDATE_SUMMARY = "https://api.triviafund.example/triviafund/ajaxCom.php?ajax_command=getRuleUpdateSummary",
            URL_ACCEPT_OR_REJECT_RULES = "https://api.triviafund.example/triviafund/ajaxCom.php?ajax_command=acceptOrRejectRuleUpdate",
            URL_INDIVIDUAL_PAST_RESULTS = "https://api.triviafund.example/triviafund/ajaxCom.php?ajax_command=getIndividualPastResults",
            URL_SEND_VIRTUAL_CURRENCY_IN_HOUSE = "https://api.triviafund.example/triviafund/ajaxCom.php?ajax_command=sendVirtualCurrencyInHouse_v1_9_5",
            URL_GET_IN_HOUSE_ADVERTISEMENT = "https://api.triviafund.example/triviafund/ajaxCom.php?ajax_command=getInHouseAdvertisement_V1_10_0",
            URL_VIEWED_IN_HOUSE_ADVERTISEMENT = "https://api.triviafund.example/triviafund/ajaxCom.php?ajax_command=viewedInHouseAdvertisement_V1_10_0",
            URL_BAD_TRIVIA = "https://api.triviafund.example/triviafund/ajaxCom.php?ajax_command=endBadGamePlay",
            URL_BAD_CHALLENGE = "https://api.triviafund.example/triviafund/ajaxCom.php?ajax_command=endBadChallengeGame",
            URL_GENERATE_SPINNER_VALUES = "https://api.triviafund.example/triviafund/ajaxCom.php?ajax_command=generateSpinnerValues_v1_21_0",
            URL_CLICKED_IN_HOUSE_ADVERTISEMENT_OFFER = "https://api.triviafund.example/triviafund/ajaxCom.php?ajax_command=clickedInHouseAdvertisementOffer",
            URL_CLICKED_SPLASH_ADVERTISEMENT_OFFER = "https://api.triviafund.example/triviafund/ajaxCom.php?ajax_command=clickedSplashAdvertisementOffer",
            URL_GET_PAYOUT_PARAMS = "https://api.triviafund.example/triviafund/ajaxCom.php?ajax_command=getTimedJackpotProgressPayoutParams_V1_17_0",
            URL_SEND_SPINNER_REWARD = "https://api.triviafund.example/triviafund/ajaxCom.php?ajax_command=claimReward_V_1_10_0",
            URL_DONATE_BT = "https://api.triviafund.example/triviafund/ajaxCom.php?ajax_command=makeDonationBrainTree_v1_12_3",
            URL_GET_MESSAGES = "https://api.triviafund.example/triviafund/ajaxCom.php?ajax_command=getMessages",
            URL_VERIFY_ZIP_CODE = "https://api.triviafund.example/triviafund/ajaxCom.php?ajax_command=verifyZipCode",
            URL_VERIFY_ZIP_CODE_DONATE = "https://api.triviafund.example/triviafund/ajaxCom.php?ajax_command=verifyZipCodeDonate",
            URL_SPONSOR_DEAL_DETAILS = "https://api.triviafund.example/triviafund/ajaxCom.php?ajax_command=getSponsorDealDetails",
            URL_GET_SPONSOR_DEAL = "https://api.triviafund.example/triviafund/ajaxCom.php?ajax_command=getSponsorDeal",
            URL_GAME_OVER = "https://api.triviafund.example/triviafund/ajaxCom.php?ajax_command=gameOverJackpot",
            URL_START_CHALLENGE_GAME = "https://api.triviafund.example/triviafund/ajaxCom.php?ajax_command=startChallengeGameMax",
            URL_PLAYER_GAME_INFO = "https://api.triviafund.example/triviafund/ajaxCom.php?ajax_command=playerGameInfo_V1_22_0",
            URL_GET_CROWDFUNDED_DATA = "https://api.triviafund.example/triviafund/ajaxCom.php?ajax_command=getCrowdfundedData",
            URL_GET_CSRF = "https://api.triviafund.example/triviafund/ajaxCom.php?ajax_command=getCSRF",
            URL_GET_CURRENT_SYRATIX_SERIES = "https://api.triviafund.example/triviafund/ajaxCom.php?ajax_command=getCurrentSyratixSeries",
            URL_GET_CHALLENGE_QUESTION_STATEMENT = "https://api.triviafund.example/triviafund/ajaxCom.php?ajax_command=getChallengeQuestionStatement",
            URL_GET_BT_CLIENT_TOKEN = "https://api.triviafund.example/triviafund/ajaxCom.php?ajax_command=getBTClientToken",
            URL_GET_SPONSOR_REWARDS = "https://api.triviafund.example/triviafund/ajaxCom.php?ajax_command=listSponsorRewards",
            URL_GET_SPONSOR_REWARD_COUNT = "https://api.triviafund.example/triviafund/ajaxCom.php?ajax_command=getSponsorRewardsRemaining",
            URL_GET_GAME_LEADERBOARD_CURRENT = "https://api.triviafund.example/triviafund/ajaxCom.php?ajax_command=getGameLeaderboardCurrent",
            URL_GET_GAME_LEADERBOARD_PREVIOUS = "https://api.triviafund.example/triviafund/ajaxCom.php?ajax_command=getGameLeaderboardPrevious",
            URL_GET_QUEUE_POINT_EXCHANGE_RECIPIENT = "https://api.triviafund.example/triviafund/ajaxCom.php?ajax_command=getQueuePointExchangeRecipient",
            URL_GET_QUEUE_POINT_EXCHANGE_SETTINGS = "https://api.triviafund.example/triviafund/ajaxCom.php?ajax_command=getQueuePointExchangeSettings",
            URL_UPDATE_QUEUE_POINT_EXCHANGE_SETTINGS = "https://api.triviafund.example/triviafund/ajaxCom.php?ajax_command=updateQueuePointExchangeSettings",
            URL_GET_GAME_LEADERBOARD_CURRENT_RANK = "https://api.triviafund.example/triviafund/ajaxCom.php?ajax_command=getGameLeaderboardCurrentRank",
            URL_GET_QUEUE_LEADERBOARD_FREE = "https://api.triviafund.example/triviafund/ajaxCom.php?ajax_command=getQueueLeaderboardFree_v1_12_3",
            URL_GET_QUEUE_LEADERBOARD_ORANGE = "https://api.triviafund.example/triviafund/ajaxCom.php?ajax_command=getQueueLeaderboardOrange_v1_16_0",
            URL_GET_QUEUE_LEADERBOARD_GREEN = "https://api.triviafund.example/triviafund/ajaxCom.php?ajax_command=getQueueLeaderboardGreen_v1_16_0",
            URL_GET_INVESTMENT_LEDGER = "https://api.triviafund.example/triviafund/ajaxCom.php?ajax_command=getInvestmentLedger",
            URL_GET_Q_FACTOR_REPORT = "https://api.triviafund.example/triviafund/ajaxCom.php?ajax_command=getQFReportByUser_V1_17_0",
            URL_GET_QUEUE_LEADERBOARD_RANKINGS = "https://api.triviafund.example/triviafund/ajaxCom.php?ajax_command=getQueueLeaderboardRankingsByUserId_V1_9_1",
            URL_SET_USER_DEVICE = "https://api.triviafund.example/triviafund/ajaxCom.php?ajax_command=setUserDevice_v1_22_0",
            URL_REMOVE_USER_DEVICE = "https://api.triviafund.example/triviafund/ajaxCom.php?ajax_command=removeUserDevice_v1_22_0",
            URL_ACCEPT_CHALLENGE = "https://api.triviafund.example/triviafund/ajaxCom.php?ajax_command=acceptOrRejectChallengeMax";

    /**
     * Final key strings for one error record. EVENT_JSON_EXCEPTION names the record and equals
     * JSON_ERROR_SERVER. REQUEST, URL and RESPONSE are distinct uppercase keys, so none overwrites
     * another when they are stored together.
     */
    public static final String
            EVENT_JSON_EXCEPTION = "Server Error",
            EVENT_JSON_EXCEPTION_REQUEST_KEY = "REQUEST",
            EVENT_JSON_EXCEPTION_API_KEY = "URL",
            EVENT_JSON_EXCEPTION_RESPONSE_KEY = "RESPONSE";
}
