/*
 * Handles screen changes for one activity's fragment container. Each load method builds a screen
 * through that fragment class's newInstance factory. It then swaps the screen into
 * R.id.fragmentContainer as a back stack entry whose name is also its fragment tag. Before
 * pushing, the method removes any older entry with the same name, and some methods also remove
 * related screens so that a flow does not leave stale steps behind. maintainBackStack cuts the
 * stack down past a fixed set of names, and loadErrorFragment uses it. All methods share the
 * activity's FragmentManager and a recorded name of the last pushed screen, and they rely on
 * queued pops and commits running in the order they were requested.
 */
package com.syratix.app.common.Util;

import app.model.GameRecord;
import app.model.AdScreen;
import app.model.RewardType;
import app.model.ScoreVO;
import app.model.MatchResult;
import app.model.ChallengeResponse2;
import app.model.SyratixSession;
import app.model.LeaderboardData;
import app.model.UserGameResult;
import app.model.LeaderboardSummary;

import advertiser.Advertisement;
import advertiser.SplashScreen;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.syratix.app.R;
import com.syratix.app.common.core.CoreActivity;
import com.syratix.app.common.log.LogWrapper;
import com.syratix.app.view.fragment.AboutFragment;
import com.syratix.app.view.fragment.AddFriendFragment;
import com.syratix.app.view.fragment.AddFriendFragment2;
import com.syratix.app.view.fragment.BuyCoinsFragment;
import com.syratix.app.view.fragment.ChallengeFriendFragment;
import com.syratix.app.view.fragment.ChallengeGameOverFragment;
import com.syratix.app.view.fragment.ChallengeHistoryFragment;
import com.syratix.app.view.fragment.ChallengeHistoryFragment2;
import com.syratix.app.view.fragment.ChallengePlayGameFragment;
import com.syratix.app.view.fragment.ChallengesFragment;
import com.syratix.app.view.fragment.ContactFragment;
import com.syratix.app.view.fragment.CrowdfundedFragment;
import com.syratix.app.view.fragment.DonateCoinsFragment;
import com.syratix.app.view.fragment.ErrorFragment;
import com.syratix.app.view.fragment.FaqFragment;
import com.syratix.app.view.fragment.ForgotPasswordFragment;
import com.syratix.app.view.fragment.FreePlayFragment;
import com.syratix.app.view.fragment.GameLeaderboardFragment;
import com.syratix.app.view.fragment.GameOverFragment;
import com.syratix.app.view.fragment.GameOverFragment2;
import com.syratix.app.view.fragment.GameRulesFragment;
import com.syratix.app.view.fragment.GameStartFragment;
import com.syratix.app.view.fragment.HomeFragment;
import com.syratix.app.view.fragment.HowItWorksFragment;
import com.syratix.app.view.fragment.AdvertisementFragment;
import com.syratix.app.view.fragment.InvestmentLedgerFragment;
import com.syratix.app.view.fragment.InviteFriendsFragment;
import com.syratix.app.view.fragment.LegalRulesFragment;
import com.syratix.app.view.fragment.MessagesFragment;
import com.syratix.app.view.fragment.NameFragment;
import com.syratix.app.view.fragment.NicknameFragment;
import com.syratix.app.view.fragment.PasswordFragment;
import com.syratix.app.view.fragment.PastResultFragment;
import com.syratix.app.view.fragment.PastResultMillionaireFragment;
import com.syratix.app.view.fragment.PayoutProgressFragment;
import com.syratix.app.view.fragment.PlayGameFragment;
import com.syratix.app.view.fragment.PrivacyPolicyFragment;
import com.syratix.app.view.fragment.ProfileEditFragment;
import com.syratix.app.view.fragment.QueueLeaderboardFragment;
import com.syratix.app.view.fragment.QueuePointExchangeFragment;
import com.syratix.app.view.fragment.QueueProtocolFragment;
import com.syratix.app.view.fragment.RegistrationCellFragment;
import com.syratix.app.view.fragment.RegistrationEmailFragment;
import com.syratix.app.view.fragment.RegistrationFormFragment;
import com.syratix.app.view.fragment.RegistrationInviteFragment;
import com.syratix.app.view.fragment.RulesWebFragment;
import com.syratix.app.view.fragment.SplashAdFragment;
import com.syratix.app.view.fragment.SpinnerWheelFragment;
import com.syratix.app.view.fragment.SponsorRewardsFragment;
import com.syratix.app.view.fragment.StartGameFragment;
import com.syratix.app.view.fragment.TopFundersFragment;
import com.syratix.app.view.fragment.WebViewFragment;
import com.syratix.app.view.fragment.ZipCodeFragment;

import java.util.ArrayList;

import static androidx.fragment.app.FragmentManager.POP_BACK_STACK_INCLUSIVE;

/**
 * Keeps the activity's FragmentManager and the name of the last screen pushed through it. Every
 * back stack change below goes through that one manager, so the order of calls within a method
 * decides the final stack.
 */
public class FragmentNavigator {
    private final static String TAG = "f";
    private Fragment currentFragment;
    /**
     * Taken from the activity at construction. All pushes and pops in this class act on that
     * activity's back stack and container.
     */
    private FragmentManager fragmentManager;
    /**
     * The back stack name, and also the tag, of the screen most recently pushed by a load method.
     * Only the load methods assign it, before their commit runs. maintainBackStack and the extra
     * pops leave it unchanged, so after such pops it can name a screen that is no longer shown.
     */
    private String currentFragmentName;

    //region getters
    public Fragment getCurrentFragment() {
        // Reads whatever fragment is in the container right now instead of using the recorded
        // name. It therefore reflects pops and back presses, but it cannot yet see a transaction
        // that was committed and not yet executed. It returns null while the container holds
        // nothing.
        return fragmentManager.findFragmentById(R.id.fragmentContainer);
    }

    /**
     * Returns the recorded name rather than inspecting the container. Between a load call and the
     * execution of its queued commit, this already reports the new screen.
     */
    public String getCurrentFragmentName() {
        return currentFragmentName;
    }

    //endregion

    //region initilization
    public FragmentNavigator(CoreActivity context) {
        // The manager belongs to the passed activity, so this navigator acts only on that
        // activity's container and back stack.
        fragmentManager = context.getSupportFragmentManager();
        // Seeds the recorded name from the activity's own field. getCurrentFragmentName returns
        // that value until the first load method runs.
        currentFragmentName = context.currentFragment;
    }
    //endregion

    //region load fragments
    public void loadSpinnerFragment(AppCompatActivity activity, boolean isResume, RewardType rewardType, int queueType) {
        // Pushes a SpinnerWheelFragment built from the resume flag, reward type and queue type
        // under the name "Spinner". The steps here are the pattern that nearly every load method
        // in this class repeats.
        try {
            // With flag 0, popBackStackImmediate runs at once and removes every entry pushed after
            // the newest "Spinner" entry, leaving that entry on top. It returns true only if it
            // removed something. If nothing sat above the spinner, the || falls through to
            // findFragmentByTag, which still finds it. Either way the queued inclusive pop then
            // removes the "Spinner" entry itself. Example: Home, Spinner, FAQ becomes Home,
            // Spinner, then Home, and the push below ends at Home, Spinner instead of two
            // spinners.
            if (fragmentManager.popBackStackImmediate("Spinner", 0) || fragmentManager.findFragmentByTag("Spinner") != null)
                fragmentManager.popBackStack("Spinner", POP_BACK_STACK_INCLUSIVE);

            // The inclusive pop above is only queued, and commit is queued too. The manager runs
            // queued actions in request order, so the old entry is gone before this replace
            // executes.
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            Fragment nextFragment = SpinnerWheelFragment.newInstance(activity, isResume, rewardType, queueType);
            // The back stack name matches the tag passed to replace. That match is what lets the
            // check above find an existing screen either by entry name or by tag.
            fragmentTransaction.addToBackStack("Spinner");
            // Recorded before commit runs. If the commit throws, the name has already changed to
            // "Spinner".
            currentFragmentName = "Spinner";
            // replace removes the fragments in the container and adds the new one. Because the
            // transaction is on the back stack, popping it later brings the replaced fragment
            // back. commit throws IllegalStateException if the activity has already saved its
            // state.
            fragmentTransaction.replace(R.id.fragmentContainer, nextFragment, "Spinner").commit();
        }
        catch (Exception ex) {
            // Any exception from the pops, the factory or the commit stops here and is only
            // logged. The caller gets no sign that the screen did not change, and the immediate
            // pop may already have taken effect.
            LogWrapper.e("loadSpinnerFragment", ex.getLocalizedMessage());
        }
    }

    /**
     * Pushes a spinner that carries the game id, score list, game records, current leaderboard,
     * ad, reward type and ad screen. This overload also clears the in-house ad entry that
     * loadInHouseAdvertisingFragment pushes.
     */
    public void loadSpinnerFragment(AppCompatActivity activity, int gid, ArrayList<ScoreVO> scoreVOList, ArrayList<GameRecord> gameRecordList, LeaderboardData currentLeaderBoard, Advertisement ad, RewardType rt, AdScreen adScreen) {
        try {
            if (fragmentManager.popBackStackImmediate("Spinner", 0) || fragmentManager.findFragmentByTag("Spinner") != null){
                fragmentManager.popBackStack("Spinner", POP_BACK_STACK_INCLUSIVE);
            }
            // Queued after the spinner pop, this removes the newest "InHouseAdvertising" entry and
            // everything above it, and does nothing when no such entry exists. Example: Home,
            // InHouseAdvertising becomes Home, then Home, Spinner after the push.
            fragmentManager.popBackStack("InHouseAdvertising", POP_BACK_STACK_INCLUSIVE);

            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            Fragment nextFragment = SpinnerWheelFragment.newInstance(activity, gid, scoreVOList,gameRecordList,currentLeaderBoard, ad, rt, adScreen);
            fragmentTransaction.addToBackStack("Spinner");
            currentFragmentName = "Spinner";
            fragmentTransaction.replace(R.id.fragmentContainer, nextFragment, "Spinner").commit();
        }
        catch (Exception ex) {
            LogWrapper.e("loadSpinnerFragment", ex.getLocalizedMessage());
        }
    }

    /**
     * Same steps as the first overload, with the AdScreen value passed on to the factory. Unlike
     * the overload with game data, it leaves any "InHouseAdvertising" entry in place.
     */
    public void loadSpinnerFragment(AppCompatActivity activity, boolean isResume, RewardType rewardType, int queueType, AdScreen adScreen) {
        try {
            if (fragmentManager.popBackStackImmediate("Spinner", 0) || fragmentManager.findFragmentByTag("Spinner") != null)
                fragmentManager.popBackStack("Spinner", POP_BACK_STACK_INCLUSIVE);

            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            Fragment nextFragment = SpinnerWheelFragment.newInstance(activity, isResume, rewardType, queueType, adScreen);
            fragmentTransaction.addToBackStack("Spinner");
            currentFragmentName = "Spinner";
            fragmentTransaction.replace(R.id.fragmentContainer, nextFragment, "Spinner").commit();
        }
        catch (Exception ex) {
            LogWrapper.e("loadSpinnerFragment", ex.getLocalizedMessage());
        }
    }

    /**
     * Pushes SplashAdFragment for the given splash screen under "advertiser_splash". Unlike the
     * spinner loaders, its catch block drops any exception without logging, so a failed push
     * leaves no trace.
     */
    public void loadAdvertiserSplashFragment(AppCompatActivity activity, SplashScreen splashScreen) {
        try {
            if (fragmentManager.popBackStackImmediate("advertiser_splash", 0) || fragmentManager.findFragmentByTag("advertiser_splash") != null)
                fragmentManager.popBackStack("advertiser_splash", POP_BACK_STACK_INCLUSIVE);

            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            Fragment nextFragment = SplashAdFragment.newInstance(activity, splashScreen);
            fragmentTransaction.addToBackStack("advertiser_splash");
            currentFragmentName = "advertiser_splash";
            fragmentTransaction.replace(R.id.fragmentContainer, nextFragment, "advertiser_splash").commit();
        }
        catch (Exception ex) {
        }
    }

    /**
     * Pushes PastResultFragment with the supplied result list under "PastResult". The list is
     * passed straight to the factory without being checked for null or emptiness here.
     */
    public void loadPastResultFragment(AppCompatActivity activity, ArrayList<UserGameResult> userGameResults){
        try{
            if (fragmentManager.popBackStackImmediate("PastResult", 0) || fragmentManager.findFragmentByTag("PastResult") != null)
                fragmentManager.popBackStack("PastResult", POP_BACK_STACK_INCLUSIVE);
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            Fragment nextFragment = PastResultFragment.newInstance(activity,userGameResults);
            fragmentTransaction.addToBackStack("PastResult");
            currentFragmentName = "PastResult";
            fragmentTransaction.replace(R.id.fragmentContainer, nextFragment, "PastResult").commit();
        }
        catch (Exception ex){
        }
    }

    /**
     * The no-list overload uses the same "PastResult" name as the one above. Opening either
     * variant therefore removes the other's entry and anything pushed after it.
     */
    public void loadPastResultFragment(AppCompatActivity activity){
        try{
            if (fragmentManager.popBackStackImmediate("PastResult", 0) || fragmentManager.findFragmentByTag("PastResult") != null)
                fragmentManager.popBackStack("PastResult", POP_BACK_STACK_INCLUSIVE);
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            Fragment nextFragment = PastResultFragment.newInstance(activity);
            fragmentTransaction.addToBackStack("PastResult");
            currentFragmentName = "PastResult";
            fragmentTransaction.replace(R.id.fragmentContainer, nextFragment, "PastResult").commit();
        }
        catch (Exception ex){
        }
    }


    /**
     * Uses a name distinct from "PastResult", so opening this screen leaves an earlier PastResult
     * entry in place. Both the result list and the leaderboard summary go to the factory
     * unchecked.
     */
    public void loadPastResultMillionairFragment(AppCompatActivity activity,ArrayList<UserGameResult> userGameResults, LeaderboardSummary leaderboardSummary){
        try{
            if (fragmentManager.popBackStackImmediate("PastResultMillionaire", 0) || fragmentManager.findFragmentByTag("PastResultMillionaire") != null)
                fragmentManager.popBackStack("PastResultMillionaire", POP_BACK_STACK_INCLUSIVE);
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            Fragment nextFragment = PastResultMillionaireFragment.newInstance(activity,userGameResults, leaderboardSummary);
            fragmentTransaction.addToBackStack("PastResultMillionaire");
            currentFragmentName = "PastResultMillionaire";
            fragmentTransaction.replace(R.id.fragmentContainer, nextFragment, "PastResultMillionaire").commit();
        }
        catch (Exception ex){
        }
    }

    /**
     * Queues an inclusive pop for each listed name, in the order written. Each pop finds the
     * newest entry with that name and removes it together with everything above it, and a name
     * with no entry removes nothing. Screens whose names are missing from the list survive only if
     * they sit below every listed entry. Example: Home, FAQ, Messages becomes Home, because the
     * FAQ pop also takes Messages; Home, Messages, FAQ becomes Home, Messages.
     */
    public void maintainBackStack() {
        try {
            // None of these run immediately. They execute in this order after any pops queued
            // earlier and before any transaction committed later, which loadErrorFragment depends
            // on.
            fragmentManager.popBackStack("About", POP_BACK_STACK_INCLUSIVE);
            fragmentManager.popBackStack("BuyCoinsForm", POP_BACK_STACK_INCLUSIVE);
            fragmentManager.popBackStack("BuyCoins", POP_BACK_STACK_INCLUSIVE);
            fragmentManager.popBackStack("Contact", POP_BACK_STACK_INCLUSIVE);
            fragmentManager.popBackStack("EditProfile", POP_BACK_STACK_INCLUSIVE);
            fragmentManager.popBackStack("ErrorGame", POP_BACK_STACK_INCLUSIVE);
            fragmentManager.popBackStack("FAQ", POP_BACK_STACK_INCLUSIVE);
            fragmentManager.popBackStack("ForgotPassword", POP_BACK_STACK_INCLUSIVE);
            fragmentManager.popBackStack("FreePlay", POP_BACK_STACK_INCLUSIVE);
            fragmentManager.popBackStack("GameOver", POP_BACK_STACK_INCLUSIVE);
            fragmentManager.popBackStack("SyratixQueue", POP_BACK_STACK_INCLUSIVE);
            fragmentManager.popBackStack("Queue Protocol", POP_BACK_STACK_INCLUSIVE);
            fragmentManager.popBackStack("How It Works", POP_BACK_STACK_INCLUSIVE);
            fragmentManager.popBackStack("Legal Rules", POP_BACK_STACK_INCLUSIVE);
            fragmentManager.popBackStack("Official Rules", POP_BACK_STACK_INCLUSIVE);
            fragmentManager.popBackStack("PastResult", POP_BACK_STACK_INCLUSIVE);
            fragmentManager.popBackStack("PastResultMillionaire", POP_BACK_STACK_INCLUSIVE);
            fragmentManager.popBackStack("PlayGame", POP_BACK_STACK_INCLUSIVE);
            fragmentManager.popBackStack("Privacy Policy", POP_BACK_STACK_INCLUSIVE);
            fragmentManager.popBackStack("RegistrationForm", POP_BACK_STACK_INCLUSIVE);
            fragmentManager.popBackStack("Game Rules & Policies", POP_BACK_STACK_INCLUSIVE);
            fragmentManager.popBackStack("Terminology", POP_BACK_STACK_INCLUSIVE);
            fragmentManager.popBackStack("Top Funders", POP_BACK_STACK_INCLUSIVE);
            fragmentManager.popBackStack("Funding Queues Leaderboard", POP_BACK_STACK_INCLUSIVE);
            fragmentManager.popBackStack("Trivia Leaderboard", POP_BACK_STACK_INCLUSIVE);
            fragmentManager.popBackStack("Current Funding Recipient", POP_BACK_STACK_INCLUSIVE);
            fragmentManager.popBackStack("Spinner", POP_BACK_STACK_INCLUSIVE);
            fragmentManager.popBackStack("ChallengePlayGame", POP_BACK_STACK_INCLUSIVE);
            fragmentManager.popBackStack("Challenges", POP_BACK_STACK_INCLUSIVE);
            fragmentManager.popBackStack("ChallengeHistory", POP_BACK_STACK_INCLUSIVE);
            fragmentManager.popBackStack("ChallengeFriend", POP_BACK_STACK_INCLUSIVE);
            fragmentManager.popBackStack("ChallengeGameOver", POP_BACK_STACK_INCLUSIVE);
            fragmentManager.popBackStack("AddFriend", POP_BACK_STACK_INCLUSIVE);
            fragmentManager.popBackStack("PendingGameOver", POP_BACK_STACK_INCLUSIVE);
            // If any call throws, the names after it are never queued, and the exception is
            // dropped without logging.
            fragmentManager.popBackStack("Analytic Progress", POP_BACK_STACK_INCLUSIVE);
        }
        catch (Exception ex) {
        }
    }

    /**
     * Pushes HowItWorksFragment under "How It Works". The name contains spaces and must match
     * maintainBackStack's entry exactly for the error path to clear it.
     */
    public void loadHowItWorksFragment(AppCompatActivity activity)
    {
        try {

            if (fragmentManager.popBackStackImmediate("How It Works", 0) || fragmentManager.findFragmentByTag("How It Works") != null)
                fragmentManager.popBackStack("How It Works", POP_BACK_STACK_INCLUSIVE);

            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            Fragment nextFragment = HowItWorksFragment.newInstance(activity);
            fragmentTransaction.addToBackStack("How It Works");
            currentFragmentName = "How It Works";
            fragmentTransaction.replace(R.id.fragmentContainer, nextFragment, "How It Works").commit();
        }
        catch (Exception ex)
        {
        }
    }

    /**
     * Pushes AboutFragment under "About". Only the activity is passed to the factory.
     */
    public void loadAboutFragment(AppCompatActivity activity)
    {
        try {

            if (fragmentManager.popBackStackImmediate("About", 0) || fragmentManager.findFragmentByTag("About") != null)
                fragmentManager.popBackStack("About", POP_BACK_STACK_INCLUSIVE);

            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            Fragment nextFragment = AboutFragment.newInstance(activity);
            fragmentTransaction.addToBackStack("About");
            currentFragmentName = "About";
            fragmentTransaction.replace(R.id.fragmentContainer, nextFragment, "About").commit();
        }
        catch (Exception ex)
        {
        }
    }

    /**
     * Pushes TopFundersFragment under "Top Funders". Only the activity is passed to the factory,
     * so nothing here chooses how many entries it shows.
     */
    public void loadTopThreeFunderFragment(AppCompatActivity activity)
    {
        try {

            if (fragmentManager.popBackStackImmediate("Top Funders", 0) || fragmentManager.findFragmentByTag("Top Funders") != null)
                fragmentManager.popBackStack("Top Funders", POP_BACK_STACK_INCLUSIVE);

            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            Fragment nextFragment = TopFundersFragment.newInstance(activity);
            fragmentTransaction.addToBackStack("Top Funders");
            currentFragmentName = "Top Funders";
            fragmentTransaction.replace(R.id.fragmentContainer, nextFragment, "Top Funders").commit();
        } catch (Exception ex) {
        }
    }

    /**
     * Pushes FaqFragment under "FAQ". Reopening it while it is lower in the stack drops every
     * screen pushed after it.
     */
    public void loadFAQFragment(AppCompatActivity activity)
    {
        try {

            if (fragmentManager.popBackStackImmediate("FAQ", 0) || fragmentManager.findFragmentByTag("FAQ") != null)
                fragmentManager.popBackStack("FAQ", POP_BACK_STACK_INCLUSIVE);

            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            Fragment nextFragment = FaqFragment.newInstance(activity);
            fragmentTransaction.addToBackStack("FAQ");
            currentFragmentName = "FAQ";
            fragmentTransaction.replace(R.id.fragmentContainer, nextFragment, "FAQ").commit();
        }
        catch (Exception ex)
        {
        }
    }

    /**
     * Pushes CrowdfundedFragment. The factory receives only the activity.
     */
    public void loadQueueFragment(AppCompatActivity activity)
    {
        try {

            if (fragmentManager.popBackStackImmediate("SyratixQueue", 0) || fragmentManager.findFragmentByTag("SyratixQueue") != null)
                fragmentManager.popBackStack("SyratixQueue", POP_BACK_STACK_INCLUSIVE);

            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            // The screen is pushed under the name and tag "SyratixQueue", which is the name
            // maintainBackStack removes.
            Fragment nextFragment = CrowdfundedFragment.newInstance(activity);
            fragmentTransaction.addToBackStack("SyratixQueue");
            currentFragmentName = "SyratixQueue";
            fragmentTransaction.replace(R.id.fragmentContainer, nextFragment, "SyratixQueue").commit();
        }
        catch (Exception ex)
        {
        }
    }

    /**
     * Pushes QueueProtocolFragment under "Queue Protocol". Like the other loaders, any failure is
     * swallowed without logging.
     */
    public void loadQueueRulesFragment(AppCompatActivity activity)
    {
        try {

            if (fragmentManager.popBackStackImmediate("Queue Protocol", 0) || fragmentManager.findFragmentByTag("Queue Protocol") != null)
                fragmentManager.popBackStack("Queue Protocol", POP_BACK_STACK_INCLUSIVE);

            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            Fragment nextFragment = QueueProtocolFragment.newInstance(activity);
            fragmentTransaction.addToBackStack("Queue Protocol");
            currentFragmentName = "Queue Protocol";
            fragmentTransaction.replace(R.id.fragmentContainer, nextFragment, "Queue Protocol").commit();
        }
        catch (Exception ex)
        {
        }
    }

    /**
     * Pushes QueueLeaderboardFragment under "Funding Queues Leaderboard". This is one of the names
     * maintainBackStack clears.
     */
    public void loadQueueLeaderboardFragment(AppCompatActivity activity)
    {
        try {

            if (fragmentManager.popBackStackImmediate("Funding Queues Leaderboard", 0) || fragmentManager.findFragmentByTag("Funding Queues Leaderboard") != null)
                fragmentManager.popBackStack("Funding Queues Leaderboard", POP_BACK_STACK_INCLUSIVE);

            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            Fragment nextFragment = QueueLeaderboardFragment.newInstance(activity);
            fragmentTransaction.addToBackStack("Funding Queues Leaderboard");
            currentFragmentName = "Funding Queues Leaderboard";
            fragmentTransaction.replace(R.id.fragmentContainer, nextFragment, "Funding Queues Leaderboard").commit();
        }
        catch (Exception ex)
        {
        }
    }

    /**
     * Pushes GameLeaderboardFragment under "Trivia Leaderboard". The name is independent of
     * "Funding Queues Leaderboard", so either leaderboard can sit in the stack above the other.
     */
    public void loadGameLeaderboardFragment(AppCompatActivity activity)
    {
        try {

            if (fragmentManager.popBackStackImmediate("Trivia Leaderboard", 0) || fragmentManager.findFragmentByTag("Trivia Leaderboard") != null)
                fragmentManager.popBackStack("Trivia Leaderboard", POP_BACK_STACK_INCLUSIVE);

            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            Fragment nextFragment = GameLeaderboardFragment.newInstance(activity);
            fragmentTransaction.addToBackStack("Trivia Leaderboard");
            currentFragmentName = "Trivia Leaderboard";
            fragmentTransaction.replace(R.id.fragmentContainer, nextFragment, "Trivia Leaderboard").commit();
        }
        catch (Exception ex)
        {
        }
    }

    /**
     * Pushes LegalRulesFragment under "Legal Rules".
     */
    public void loadLegalFragment(AppCompatActivity activity)
    {
        try {

            if (fragmentManager.popBackStackImmediate("Legal Rules", 0) || fragmentManager.findFragmentByTag("Legal Rules") != null)
                fragmentManager.popBackStack("Legal Rules", POP_BACK_STACK_INCLUSIVE);

            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            Fragment nextFragment = LegalRulesFragment.newInstance(activity);
            fragmentTransaction.addToBackStack("Legal Rules");
            currentFragmentName = "Legal Rules";
            fragmentTransaction.replace(R.id.fragmentContainer, nextFragment, "Legal Rules").commit();
        }
        catch (Exception ex)
        {
        }
    }

    /**
     * Pushes RulesWebFragment with the given address. The string is passed through unchanged, so a
     * null or empty value reaches the fragment's factory as is.
     */
    public void loadOfficialRulesFragment(AppCompatActivity activity, String rulesUrl)
    {
        try {

            if (fragmentManager.popBackStackImmediate("Official Rules", 0) || fragmentManager.findFragmentByTag("Official Rules") != null)
                fragmentManager.popBackStack("Official Rules", POP_BACK_STACK_INCLUSIVE);

            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            Fragment nextFragment = RulesWebFragment.newInstance(activity, rulesUrl);
            fragmentTransaction.addToBackStack("Official Rules");
            currentFragmentName = "Official Rules";
            fragmentTransaction.replace(R.id.fragmentContainer, nextFragment, "Official Rules").commit();
        }
        catch (Exception ex)
        {
        }
    }

    /**
     * Pushes ContactFragment under "Contact".
     */
    public void loadContactFragment(AppCompatActivity activity)
    {
        try {

            if (fragmentManager.popBackStackImmediate("Contact", 0) || fragmentManager.findFragmentByTag("Contact") != null)
                fragmentManager.popBackStack("Contact", POP_BACK_STACK_INCLUSIVE);

            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            Fragment nextFragment = ContactFragment.newInstance(activity);
            fragmentTransaction.addToBackStack("Contact");
            currentFragmentName = "Contact";
            fragmentTransaction.replace(R.id.fragmentContainer, nextFragment, "Contact").commit();
        }
        catch (Exception ex)
        {
        }
    }

    /**
     * Pushes GameRulesFragment under "Game Rules & Policies". The ampersand and spaces are part of
     * the name, and a pop finds the entry only by an exact string match.
     */
    public void loadRulesFragment(AppCompatActivity activity)
    {
        try {

            if (fragmentManager.popBackStackImmediate("Game Rules & Policies", 0) || fragmentManager.findFragmentByTag("Game Rules & Policies") != null)
                fragmentManager.popBackStack("Game Rules & Policies", POP_BACK_STACK_INCLUSIVE);

            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            Fragment nextFragment = GameRulesFragment.newInstance(activity);
            fragmentTransaction.addToBackStack("Game Rules & Policies");
            currentFragmentName = "Game Rules & Policies";
            fragmentTransaction.replace(R.id.fragmentContainer, nextFragment, "Game Rules & Policies").commit();
        }
        catch (Exception ex)
        {
        }
    }

    /**
     * Pushes WebViewFragment with the address and the header flag. All pages share the fixed name
     * "Generic Web View", so opening a second page replaces the first instead of stacking it. A
     * back press therefore does not return to the earlier page.
     */
    public void loadGenericWebViewFragment(AppCompatActivity activity, String url, boolean hideHeader)
    {
        try {

            if (fragmentManager.popBackStackImmediate("Generic Web View", 0) || fragmentManager.findFragmentByTag("Generic Web View") != null)
                fragmentManager.popBackStack("Generic Web View", POP_BACK_STACK_INCLUSIVE);

            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            Fragment nextFragment = WebViewFragment.newInstance(activity, url, hideHeader);
            fragmentTransaction.addToBackStack("Generic Web View");
            currentFragmentName = "Generic Web View";
            fragmentTransaction.replace(R.id.fragmentContainer, nextFragment, "Generic Web View").commit();
        }
        catch (Exception ex)
        {
        }
    }

    /**
     * Pushes PrivacyPolicyFragment with the address given in rulesUrl, unchecked, under "Privacy
     * Policy".
     */
    public void loadPrivacyPolicyFragment(AppCompatActivity activity, String rulesUrl)
    {
        try {

            if (fragmentManager.popBackStackImmediate("Privacy Policy", 0) || fragmentManager.findFragmentByTag("Privacy Policy") != null)
                fragmentManager.popBackStack("Privacy Policy", POP_BACK_STACK_INCLUSIVE);

            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            Fragment nextFragment = PrivacyPolicyFragment.newInstance(activity, rulesUrl);
            fragmentTransaction.addToBackStack("Privacy Policy");
            currentFragmentName = "Privacy Policy";
            fragmentTransaction.replace(R.id.fragmentContainer, nextFragment, "Privacy Policy").commit();
        }
        catch (Exception ex)
        {
        }
    }

    /**
     * Pushes MessagesFragment under "Messages". This name is not in maintainBackStack's list, so
     * an error screen keeps it only when it sits below every listed screen.
     */
    public void loadMessageCardFragment(AppCompatActivity activity)
    {
        try {

            if (fragmentManager.popBackStackImmediate("Messages", 0) || fragmentManager.findFragmentByTag("Messages") != null)
                fragmentManager.popBackStack("Messages", POP_BACK_STACK_INCLUSIVE);

            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            Fragment nextFragment = MessagesFragment.newInstance(activity);
            fragmentTransaction.addToBackStack("Messages");
            currentFragmentName = "Messages";
            fragmentTransaction.replace(R.id.fragmentContainer, nextFragment, "Messages").commit();
        }
        catch (Exception ex)
        {
        }
    }

    /**
     * Pushes RegistrationFormFragment under "RegistrationForm". This name is separate from the
     * "RegistrationWizard…" names used by the wizard loaders further down.
     */
    public void loadRegistrationFragment(AppCompatActivity activity)
    {
        try {

            if (fragmentManager.popBackStackImmediate("RegistrationForm", 0) || fragmentManager.findFragmentByTag("RegistrationForm") != null)
                fragmentManager.popBackStack("RegistrationForm", POP_BACK_STACK_INCLUSIVE);

            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            Fragment nextFragment = RegistrationFormFragment.newInstance(activity);
            fragmentTransaction.addToBackStack("RegistrationForm");
            currentFragmentName = "RegistrationForm";
            fragmentTransaction.replace(R.id.fragmentContainer, nextFragment, "RegistrationForm").commit();
        }
        catch (Exception ex)
        {
        }
    }

    /**
     * Pushes QueuePointExchangeFragment under the name "Exchange".
     */
    public void loadExchangeSettingsFragment(AppCompatActivity activity)
    {
        try {

            if (fragmentManager.popBackStackImmediate("Exchange", 0) || fragmentManager.findFragmentByTag("Exchange") != null)
                fragmentManager.popBackStack("Exchange", POP_BACK_STACK_INCLUSIVE);

            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            Fragment nextFragment = QueuePointExchangeFragment.newInstance(activity);
            fragmentTransaction.addToBackStack("Exchange");
            currentFragmentName = "Exchange";
            fragmentTransaction.replace(R.id.fragmentContainer, nextFragment, "Exchange").commit();
        }
        catch (Exception ex)
        {
        }
    }

    /**
     * Pushes ProfileEditFragment under "EditProfile".
     */
    public void loadEditFragment(AppCompatActivity activity)
    {
        try {

            if (fragmentManager.popBackStackImmediate("EditProfile", 0) || fragmentManager.findFragmentByTag("EditProfile") != null)
                fragmentManager.popBackStack("EditProfile", POP_BACK_STACK_INCLUSIVE);

            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            Fragment nextFragment = ProfileEditFragment.newInstance(activity);
            fragmentTransaction.addToBackStack("EditProfile");
            currentFragmentName = "EditProfile";
            fragmentTransaction.replace(R.id.fragmentContainer, nextFragment, "EditProfile").commit();
        }
        catch (Exception ex)
        {
        }
    }

    /**
     * Pushes ForgotPasswordFragment under "ForgotPassword".
     */
    public void loadForgotPasswordFragment(AppCompatActivity activity)
    {
        try {

            if (fragmentManager.popBackStackImmediate("ForgotPassword", 0) || fragmentManager.findFragmentByTag("ForgotPassword") != null)
                fragmentManager.popBackStack("ForgotPassword", POP_BACK_STACK_INCLUSIVE);

            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            Fragment nextFragment = ForgotPasswordFragment.newInstance(activity);
            fragmentTransaction.addToBackStack("ForgotPassword");
            currentFragmentName = "ForgotPassword";
            fragmentTransaction.replace(R.id.fragmentContainer, nextFragment, "ForgotPassword").commit();
        }
        catch (Exception ex)
        {
        }
    }

    /**
     * Pushes ChallengeHistoryFragment under "QHistory". This name differs from the
     * "ChallengeHistory" used by loadChallengeHistoryFragment, so the two history screens do not
     * displace each other.
     */
    public void loadQEntryHistory(AppCompatActivity activity)
    {
        try {

            if (fragmentManager.popBackStackImmediate("QHistory", 0) || fragmentManager.findFragmentByTag("QHistory") != null)
                fragmentManager.popBackStack("QHistory", POP_BACK_STACK_INCLUSIVE);

            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            Fragment nextFragment = ChallengeHistoryFragment.newInstance(activity);
            fragmentTransaction.addToBackStack("QHistory");
            currentFragmentName = "QHistory";
            fragmentTransaction.replace(R.id.fragmentContainer, nextFragment, "QHistory").commit();
        }
        catch (Exception ex)
        {
        }
    }

    /**
     * Pushes PayoutProgressFragment under "Current Funding Recipient". The error path clears this
     * name.
     */
    public void loadCurrentLoanFragment(AppCompatActivity activity)
    {
        try {

            if (fragmentManager.popBackStackImmediate("Current Funding Recipient", 0) || fragmentManager.findFragmentByTag("Current Funding Recipient") != null)
                fragmentManager.popBackStack("Current Funding Recipient", POP_BACK_STACK_INCLUSIVE);

            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            Fragment nextFragment = PayoutProgressFragment.newInstance(activity);
            fragmentTransaction.addToBackStack("Current Funding Recipient");
            currentFragmentName = "Current Funding Recipient";
            fragmentTransaction.replace(R.id.fragmentContainer, nextFragment, "Current Funding Recipient").commit();
        }
        catch (Exception ex)
        {
        }
    }

    /**
     * Pushes InviteFriendsFragment under the name "IAFREPORT".
     */
    public void loadIAFReport(AppCompatActivity activity)
    {
        try {

            if (fragmentManager.popBackStackImmediate("IAFREPORT", 0) || fragmentManager.findFragmentByTag("IAFREPORT") != null)
                fragmentManager.popBackStack("IAFREPORT", POP_BACK_STACK_INCLUSIVE);

            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            Fragment nextFragment = InviteFriendsFragment.newInstance(activity);
            fragmentTransaction.addToBackStack("IAFREPORT");
            currentFragmentName = "IAFREPORT";
            fragmentTransaction.replace(R.id.fragmentContainer, nextFragment, "IAFREPORT").commit();
        }
        catch (Exception ex)
        {
        }
    }

    /**
     * Pushes FreePlayFragment under "FreePlay".
     */
    public void loadFreePlayFragment(AppCompatActivity activity)
    {
        try {

            if (fragmentManager.popBackStackImmediate("FreePlay", 0) || fragmentManager.findFragmentByTag("FreePlay") != null)
                fragmentManager.popBackStack("FreePlay", POP_BACK_STACK_INCLUSIVE);

            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            Fragment nextFragment = FreePlayFragment.newInstance(activity);
            fragmentTransaction.addToBackStack("FreePlay");
            currentFragmentName = "FreePlay";
            fragmentTransaction.replace(R.id.fragmentContainer, nextFragment, "FreePlay").commit();
        }
        catch (Exception ex)
        {
        }
    }

    /**
     * Pushes HomeFragment for the given queue type under "Home".
     */
    public void loadHomeFragment(AppCompatActivity activity, int queueType)
    {
        try {

            if (fragmentManager.popBackStackImmediate("Home", 0) || fragmentManager.findFragmentByTag("Home") != null)
                fragmentManager.popBackStack("Home", POP_BACK_STACK_INCLUSIVE);
            // Also removes any "StartGame" entry and everything above it, so Home and StartGame
            // replace each other instead of stacking. Example: StartGame, FAQ has no Home, so the
            // first two checks do nothing. This pop then empties the stack, and the push leaves
            // only Home.
            fragmentManager.popBackStack("StartGame", POP_BACK_STACK_INCLUSIVE);

            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            Fragment nextFragment = HomeFragment.newInstance(activity, queueType);
            fragmentTransaction.addToBackStack("Home");
            currentFragmentName = "Home";
            fragmentTransaction.replace(R.id.fragmentContainer, nextFragment, "Home").commit();
        }
        catch (Exception ex)
        {
        }
    }

    /**
     * Pushes PlayGameFragment with the session and in-house ad, both passed to the factory
     * unchecked.
     */
    public void loadPlayGameFragment(AppCompatActivity activity, SyratixSession gameQuestions, Advertisement inHouseAdvertisement)
    {
        try {

            if (fragmentManager.popBackStackImmediate("PlayGame", 0) || fragmentManager.findFragmentByTag("PlayGame") != null)
                fragmentManager.popBackStack("PlayGame", POP_BACK_STACK_INCLUSIVE);

            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            Fragment nextFragment = PlayGameFragment.newInstance(activity, gameQuestions, inHouseAdvertisement);
            fragmentTransaction.addToBackStack("PlayGame");
            currentFragmentName = "PlayGame";
            fragmentTransaction.replace(R.id.fragmentContainer, nextFragment, "PlayGame").commit();
        }
        catch (Exception ex)
        {
        }
    }

    /**
     * Pushes AdvertisementFragment with the game id, score and record lists, leaderboard, ad and
     * resume flag under "InHouseAdvertising".
     */
    public void loadInHouseAdvertisingFragment(AppCompatActivity activity, int gid, ArrayList<ScoreVO> scoreVOList, ArrayList<GameRecord> gameRecordList, LeaderboardData currentLeaderBoard, Advertisement ad, boolean isResume)
    {
        try {

            if (fragmentManager.popBackStackImmediate("InHouseAdvertising", 0) || fragmentManager.findFragmentByTag("InHouseAdvertising") != null)
                fragmentManager.popBackStack("InHouseAdvertising", POP_BACK_STACK_INCLUSIVE);
            // These queued pops remove the played game and the spinner. Each inclusive pop also
            // drops everything above its match, so whichever of the two sits lower decides how far
            // the stack is cut. Example: Home, PlayGame, Spinner loses both at the PlayGame pop,
            // the Spinner pop finds nothing, and the push leaves Home, InHouseAdvertising.
            fragmentManager.popBackStack("PlayGame", POP_BACK_STACK_INCLUSIVE);
            fragmentManager.popBackStack("Spinner", POP_BACK_STACK_INCLUSIVE);

            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            Fragment nextFragment = AdvertisementFragment.newInstance(activity, gid, scoreVOList, gameRecordList, currentLeaderBoard, ad, isResume);
            fragmentTransaction.addToBackStack("InHouseAdvertising");
            currentFragmentName = "InHouseAdvertising";
            fragmentTransaction.replace(R.id.fragmentContainer, nextFragment, "InHouseAdvertising").commit();
        }
        catch (Exception ex)
        {
        }
    }

    /**
     * Pushes ErrorFragment with the page and display texts under "ErrorGame".
     */
    public void loadErrorFragment(AppCompatActivity activity, String pageText, String displayText)
    {
        try {

            if (fragmentManager.popBackStackImmediate("ErrorGame", 0) || fragmentManager.findFragmentByTag("ErrorGame") != null)
                fragmentManager.popBackStack("ErrorGame", POP_BACK_STACK_INCLUSIVE);

            // Its pops are queued after the "ErrorGame" pop and before this commit. The error
            // screen therefore lands on whatever remains once every listed screen and the entries
            // above it are gone. Example: Home, PlayGame becomes Home, ErrorGame.
            maintainBackStack();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            Fragment nextFragment = ErrorFragment.newInstance(activity, pageText, displayText);
            fragmentTransaction.addToBackStack("ErrorGame");
            currentFragmentName = "ErrorGame";
            fragmentTransaction.replace(R.id.fragmentContainer, nextFragment, "ErrorGame").commit();
        }
        catch (Exception ex)
        {
        }
    }

    /**
     * Pushes StartGameFragment under "StartGame".
     */
    public void loadStartFragment(AppCompatActivity activity)
    {
        try {

            if (fragmentManager.popBackStackImmediate("StartGame", 0) || fragmentManager.findFragmentByTag("StartGame") != null)
                fragmentManager.popBackStack("StartGame", POP_BACK_STACK_INCLUSIVE);
            // Mirrors loadHomeFragment: removing any "Home" entry keeps the two screens from
            // sitting on the stack together.
            fragmentManager.popBackStack("Home", POP_BACK_STACK_INCLUSIVE);

            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            Fragment nextFragment = StartGameFragment.newInstance(activity);
            fragmentTransaction.addToBackStack("StartGame");
            currentFragmentName = "StartGame";
            fragmentTransaction.replace(R.id.fragmentContainer, nextFragment, "StartGame").commit();
        }
        catch (Exception ex)
        {
            // Unlike most loaders, this one logs the failure's message before returning.
            LogWrapper.e("loadStartFragment", ex.getLocalizedMessage());
        }
    }

    /**
     * Pushes SponsorRewardsFragment under "SponsorRewards". A failure is logged rather than
     * silently dropped.
     */
    public void loadSponsorRewardsFragment(AppCompatActivity activity)
    {
        try {

            if (fragmentManager.popBackStackImmediate("SponsorRewards", 0) || fragmentManager.findFragmentByTag("SponsorRewards") != null)
                fragmentManager.popBackStack("SponsorRewards", POP_BACK_STACK_INCLUSIVE);

            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            Fragment nextFragment = SponsorRewardsFragment.newInstance(activity);
            fragmentTransaction.addToBackStack("SponsorRewards");
            currentFragmentName = "SponsorRewards";
            fragmentTransaction.replace(R.id.fragmentContainer, nextFragment, "SponsorRewards").commit();
        }
        catch (Exception ex)
        {
            LogWrapper.e("loadSpinnerFragment", ex.getLocalizedMessage());
        }
    }

    /**
     * Pushes GameOverFragment2 with the game id, score and record lists, leaderboard and
     * eligibility flag under "GameOver".
     */
    public void loadGameOverFragment(AppCompatActivity activity, int gid, ArrayList<ScoreVO> scoreVOList,ArrayList<GameRecord> gameRecordList, LeaderboardData currentLeaderBoard, boolean isUserEligibleForCF)
    {
        try {

            if (fragmentManager.popBackStackImmediate("GameOver", 0) || fragmentManager.findFragmentByTag("GameOver") != null)
                fragmentManager.popBackStack("GameOver", POP_BACK_STACK_INCLUSIVE);
            // Removes the played game's entry, so a back press from this screen lands on what was
            // below the game. Example: Home, PlayGame becomes Home, GameOver.
            fragmentManager.popBackStack("PlayGame", POP_BACK_STACK_INCLUSIVE);

            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            Fragment nextFragment = GameOverFragment2.newInstance(activity, gid, scoreVOList,gameRecordList, currentLeaderBoard, isUserEligibleForCF);
            fragmentTransaction.addToBackStack("GameOver");
            currentFragmentName = "GameOver";
            fragmentTransaction.replace(R.id.fragmentContainer, nextFragment, "GameOver").commit();
        }
        catch (Exception ex)
        {
        }
    }

    /**
     * Pushes the fragment built by GameStartFragment.newInstance, passing the out-of-stock text,
     * under the name "BuyCoins".
     */
    public void loadBuyCoinsFragment(AppCompatActivity activity, String coinsOutOfStock)
    {
        try {

            if (fragmentManager.popBackStackImmediate("BuyCoins", 0) || fragmentManager.findFragmentByTag("BuyCoins") != null)
                fragmentManager.popBackStack("BuyCoins", POP_BACK_STACK_INCLUSIVE);

            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            Fragment nextFragment = GameStartFragment.newInstance(activity, coinsOutOfStock);
            fragmentTransaction.addToBackStack("BuyCoins");
            currentFragmentName = "BuyCoins";
            fragmentTransaction.replace(R.id.fragmentContainer, nextFragment, "BuyCoins").commit();
        }
        catch (Exception ex)
        {
        }
    }

    /**
     * Pushes BuyCoinsFragment for the given product id under "BuyCoinsForm".
     */
    public void loadBuyCoinsFormFragment(AppCompatActivity activity, String productId)
    {
        try {

            if (fragmentManager.popBackStackImmediate("BuyCoinsForm", 0) || fragmentManager.findFragmentByTag("BuyCoinsForm") != null)
                fragmentManager.popBackStack("BuyCoinsForm", POP_BACK_STACK_INCLUSIVE);
            // Removes the "BuyCoins" entry and anything above it, so the form takes its place.
            // Example: Home, BuyCoins becomes Home, BuyCoinsForm.
            fragmentManager.popBackStack("BuyCoins", POP_BACK_STACK_INCLUSIVE);

            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            Fragment nextFragment = BuyCoinsFragment.newInstance(activity, productId);
            fragmentTransaction.addToBackStack("BuyCoinsForm");
            currentFragmentName = "BuyCoinsForm";
            fragmentTransaction.replace(R.id.fragmentContainer, nextFragment, "BuyCoinsForm").commit();
        }
        catch (Exception ex)
        {
        }
    }

    /**
     * Pushes DonateCoinsFragment with the out-of-stock text under "DonateForm".
     */
    public void loadDonateFormFragment(AppCompatActivity activity, String coinsOutOfStock)
    {
        try {

            if (fragmentManager.popBackStackImmediate("DonateForm", 0) || fragmentManager.findFragmentByTag("DonateForm") != null)
                fragmentManager.popBackStack("DonateForm", POP_BACK_STACK_INCLUSIVE);
            fragmentManager.popBackStack("DonateForm", POP_BACK_STACK_INCLUSIVE);

            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            Fragment nextFragment = DonateCoinsFragment.newInstance(activity, coinsOutOfStock);
            fragmentTransaction.addToBackStack("DonateForm");
            currentFragmentName = "DonateForm";
            fragmentTransaction.replace(R.id.fragmentContainer, nextFragment, "DonateForm").commit();
        }
        catch (Exception ex)
        {
        }
    }

    /**
     * Pushes RegistrationCellFragment under "RegistrationWizard". Each wizard step has its own
     * name, so steps stack in the order opened. Reopening a step drops the steps pushed after it.
     * Example: Wizard, Email, Name with Email reopened becomes Wizard, Email.
     */
    public void loadRegistrationWizardFragment(AppCompatActivity activity)
    {
        try {

            if (fragmentManager.popBackStackImmediate("RegistrationWizard", 0) || fragmentManager.findFragmentByTag("RegistrationWizard") != null)
                fragmentManager.popBackStack("RegistrationWizard", POP_BACK_STACK_INCLUSIVE);

            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            Fragment nextFragment = RegistrationCellFragment.newInstance(activity);
            fragmentTransaction.addToBackStack("RegistrationWizard");
            currentFragmentName = "RegistrationWizard";
            fragmentTransaction.replace(R.id.fragmentContainer, nextFragment, "RegistrationWizard").commit();
        }
        catch (Exception ex)
        {
        }
    }

    /**
     * Pushes RegistrationEmailFragment under "RegistrationWizardEmail". This step is not cleared
     * by maintainBackStack.
     */
    public void loadRegistrationWizardEmailFragment(AppCompatActivity activity)
    {
        try {

            if (fragmentManager.popBackStackImmediate("RegistrationWizardEmail", 0) || fragmentManager.findFragmentByTag("RegistrationWizardEmail") != null)
                fragmentManager.popBackStack("RegistrationWizardEmail", POP_BACK_STACK_INCLUSIVE);

            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            Fragment nextFragment = RegistrationEmailFragment.newInstance(activity);
            fragmentTransaction.addToBackStack("RegistrationWizardEmail");
            currentFragmentName = "RegistrationWizardEmail";
            fragmentTransaction.replace(R.id.fragmentContainer, nextFragment, "RegistrationWizardEmail").commit();
        }
        catch (Exception ex)
        {
        }
    }

    /**
     * Pushes RegistrationInviteFragment under "RegistrationWizardInvite".
     */
    public void loadRegistrationWizardInviteFragment(AppCompatActivity activity)
    {
        try {

            if (fragmentManager.popBackStackImmediate("RegistrationWizardInvite", 0) || fragmentManager.findFragmentByTag("RegistrationWizardInvite") != null)
                fragmentManager.popBackStack("RegistrationWizardInvite", POP_BACK_STACK_INCLUSIVE);

            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            Fragment nextFragment = RegistrationInviteFragment.newInstance(activity);
            fragmentTransaction.addToBackStack("RegistrationWizardInvite");
            currentFragmentName = "RegistrationWizardInvite";
            fragmentTransaction.replace(R.id.fragmentContainer, nextFragment, "RegistrationWizardInvite").commit();
        }
        catch (Exception ex)
        {
        }
    }

    /**
     * Pushes NameFragment under "RegistrationWizardName".
     */
    public void loadRegistrationWizardNameFragment(AppCompatActivity activity)
    {
        try {

            if (fragmentManager.popBackStackImmediate("RegistrationWizardName", 0) || fragmentManager.findFragmentByTag("RegistrationWizardName") != null)
                fragmentManager.popBackStack("RegistrationWizardName", POP_BACK_STACK_INCLUSIVE);

            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            Fragment nextFragment = NameFragment.newInstance(activity);
            fragmentTransaction.addToBackStack("RegistrationWizardName");
            currentFragmentName = "RegistrationWizardName";
            fragmentTransaction.replace(R.id.fragmentContainer, nextFragment, "RegistrationWizardName").commit();
        }
        catch (Exception ex)
        {
        }
    }

    /**
     * Pushes PasswordFragment under "RegistrationWizardPassword".
     */
    public void loadRegistrationWizardPasswordFragment(AppCompatActivity activity)
    {
        try {

            if (fragmentManager.popBackStackImmediate("RegistrationWizardPassword", 0) || fragmentManager.findFragmentByTag("RegistrationWizardPassword") != null)
                fragmentManager.popBackStack("RegistrationWizardPassword", POP_BACK_STACK_INCLUSIVE);

            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            Fragment nextFragment = PasswordFragment.newInstance(activity);
            fragmentTransaction.addToBackStack("RegistrationWizardPassword");
            currentFragmentName = "RegistrationWizardPassword";
            fragmentTransaction.replace(R.id.fragmentContainer, nextFragment, "RegistrationWizardPassword").commit();
        }
        catch (Exception ex)
        {
        }
    }

    /**
     * Pushes NicknameFragment under "RegistrationWizardNickname".
     */
    public void loadRegistrationWizardNicknameFragment(AppCompatActivity activity)
    {
        try {

            if (fragmentManager.popBackStackImmediate("RegistrationWizardNickname", 0) || fragmentManager.findFragmentByTag("RegistrationWizardNickname") != null)
                fragmentManager.popBackStack("RegistrationWizardNickname", POP_BACK_STACK_INCLUSIVE);

            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            Fragment nextFragment = NicknameFragment.newInstance(activity);
            fragmentTransaction.addToBackStack("RegistrationWizardNickname");
            currentFragmentName = "RegistrationWizardNickname";
            fragmentTransaction.replace(R.id.fragmentContainer, nextFragment, "RegistrationWizardNickname").commit();
        }
        catch (Exception ex)
        {
        }
    }

    /**
     * Pushes ZipCodeFragment under "RegistrationWizardZipCode". As with the other steps, the
     * factory receives only the activity.
     */
    public void loadRegistrationWizardZipCodeFragment(AppCompatActivity activity)
    {
        try {

            if (fragmentManager.popBackStackImmediate("RegistrationWizardZipCode", 0) || fragmentManager.findFragmentByTag("RegistrationWizardZipCode") != null)
                fragmentManager.popBackStack("RegistrationWizardZipCode", POP_BACK_STACK_INCLUSIVE);

            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            Fragment nextFragment = ZipCodeFragment.newInstance(activity);
            fragmentTransaction.addToBackStack("RegistrationWizardZipCode");
            currentFragmentName = "RegistrationWizardZipCode";
            fragmentTransaction.replace(R.id.fragmentContainer, nextFragment, "RegistrationWizardZipCode").commit();
        }
        catch (Exception ex)
        {
        }
    }

    /**
     * Pushes ChallengesFragment under "Challenges". loadChallengePendingGameOverFragment later
     * removes this entry.
     */
    public void loadChallengesFragment(AppCompatActivity activity){
        try {
            if (fragmentManager.popBackStackImmediate("Challenges", 0) || fragmentManager.findFragmentByTag("Challenges") != null)
                fragmentManager.popBackStack("Challenges", POP_BACK_STACK_INCLUSIVE);

            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            Fragment nextFragment = ChallengesFragment.newInstance(activity);
            fragmentTransaction.addToBackStack("Challenges");
            currentFragmentName = "Challenges";
            fragmentTransaction.replace(R.id.fragmentContainer, nextFragment, "Challenges").commit();
        }
        catch (Exception ex)
        {
        }
    }


    /**
     * Pushes ChallengeHistoryFragment2 under "ChallengeHistory".
     */
    public void loadChallengeHistoryFragment(AppCompatActivity activity){
        try {
            if (fragmentManager.popBackStackImmediate("ChallengeHistory", 0) || fragmentManager.findFragmentByTag("ChallengeHistory") != null)
                fragmentManager.popBackStack("ChallengeHistory", POP_BACK_STACK_INCLUSIVE);

            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            Fragment nextFragment = ChallengeHistoryFragment2.newInstance(activity);
            fragmentTransaction.addToBackStack("ChallengeHistory");
            currentFragmentName = "ChallengeHistory";
            fragmentTransaction.replace(R.id.fragmentContainer, nextFragment, "ChallengeHistory").commit();
        }
        catch (Exception ex)
        {
        }
    }

    /**
     * Pushes ChallengeFriendFragment under "ChallengeFriend". The challenge play and game-over
     * loaders remove this entry.
     */
    public void loadChallengeFriendFragment(AppCompatActivity activity)
    {
        try {
            if (fragmentManager.popBackStackImmediate("ChallengeFriend", 0) || fragmentManager.findFragmentByTag("ChallengeFriend") != null)
                fragmentManager.popBackStack("ChallengeFriend", POP_BACK_STACK_INCLUSIVE);

            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            Fragment nextFragment = ChallengeFriendFragment.newInstance(activity);
            fragmentTransaction.addToBackStack("ChallengeFriend");
            currentFragmentName = "ChallengeFriend";
            fragmentTransaction.replace(R.id.fragmentContainer, nextFragment, "ChallengeFriend").commit();
        }
        catch (Exception ex)
        {
        }
    }

    /**
     * Pushes AddFriendFragment2 for the given qtype under "AddFriend".
     */
    public void loadAddFriendFragment(AppCompatActivity activity, int qtype)
    {
        try {
            if (fragmentManager.popBackStackImmediate("AddFriend", 0) || fragmentManager.findFragmentByTag("AddFriend") != null)
                fragmentManager.popBackStack("AddFriend", POP_BACK_STACK_INCLUSIVE);

            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            Fragment nextFragment = AddFriendFragment2.newInstance(activity,qtype);
            fragmentTransaction.addToBackStack("AddFriend");
            currentFragmentName = "AddFriend";
            fragmentTransaction.replace(R.id.fragmentContainer, nextFragment, "AddFriend").commit();
        }
        catch (Exception ex)
        {
        }
    }

    /**
     * Pushes AddFriendFragment for the given qtype under the separate name "AddChallenge". The two
     * friend screens therefore do not replace each other.
     */
    public void loadAddChallengeFragment(AppCompatActivity activity, int qtype){
        try {
            if (fragmentManager.popBackStackImmediate("AddChallenge", 0) || fragmentManager.findFragmentByTag("AddChallenge") != null)
                fragmentManager.popBackStack("AddChallenge", POP_BACK_STACK_INCLUSIVE);
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            Fragment nextFragment = AddFriendFragment.newInstance(activity,qtype);
            fragmentTransaction.addToBackStack("AddChallenge");
            currentFragmentName = "AddChallenge";
            fragmentTransaction.replace(R.id.fragmentContainer, nextFragment, "AddChallenge").commit();
        }
        catch (Exception ex){
        }
    }

    /**
     * Pushes ChallengePlayGameFragment for the given challenge response under "ChallengePlayGame".
     */
    public void loadChallengePlayGameFragment(AppCompatActivity activity, ChallengeResponse2 challengeResponse){
        try {
            if (fragmentManager.popBackStackImmediate("ChallengePlayGame", 0) || fragmentManager.findFragmentByTag("ChallengePlayGame") != null)
                fragmentManager.popBackStack("ChallengePlayGame", POP_BACK_STACK_INCLUSIVE);
            // Removes the friend-picking screens, so a back press from the game skips them.
            // Example: Challenges, ChallengeFriend, AddFriend becomes Challenges, then Challenges,
            // ChallengePlayGame.
            fragmentManager.popBackStack("AddFriend", POP_BACK_STACK_INCLUSIVE);
            fragmentManager.popBackStack("ChallengeFriend", POP_BACK_STACK_INCLUSIVE);

            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            Fragment nextFragment =  ChallengePlayGameFragment.newInstance(activity,challengeResponse);
            fragmentTransaction.addToBackStack("ChallengePlayGame");
            currentFragmentName = "ChallengePlayGame";
            fragmentTransaction.replace(R.id.fragmentContainer, nextFragment, "ChallengePlayGame").commit();
        }
        catch (Exception ex)
        {
        }
    }

    /**
     * Pushes ChallengeGameOverFragment with the match result under "ChallengeGameOver".
     */
    public void loadChallengeGameOverFragment(AppCompatActivity activity, MatchResult matchResult){
        try {
            if (fragmentManager.popBackStackImmediate("ChallengeGameOver", 0) || fragmentManager.findFragmentByTag("ChallengeGameOver") != null)
                fragmentManager.popBackStack("ChallengeGameOver", POP_BACK_STACK_INCLUSIVE);
            // Clears the finished game and the friend screens in queued order. The earliest of
            // them in the stack decides the cut. Example: Challenges, ChallengeFriend,
            // ChallengePlayGame becomes Challenges, ChallengeGameOver.
            fragmentManager.popBackStack("ChallengePlayGame", POP_BACK_STACK_INCLUSIVE);
            fragmentManager.popBackStack("AddFriend", POP_BACK_STACK_INCLUSIVE);
            fragmentManager.popBackStack("ChallengeFriend", POP_BACK_STACK_INCLUSIVE);

            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            Fragment nextFragment = ChallengeGameOverFragment.newInstance(activity,matchResult);
            fragmentTransaction.addToBackStack("ChallengeGameOver");
            currentFragmentName = "ChallengeGameOver";
            fragmentTransaction.replace(R.id.fragmentContainer, nextFragment, "ChallengeGameOver").commit();
        }
        catch (Exception ex){

        }
    }
    /**
     * Pushes GameOverFragment with the match result under "PendingGameOver".
     */
    public void loadChallengePendingGameOverFragment(AppCompatActivity activity, MatchResult matchResult){
        try {
            if (fragmentManager.popBackStackImmediate("PendingGameOver", 0) || fragmentManager.findFragmentByTag("PendingGameOver") != null)
                fragmentManager.popBackStack("PendingGameOver", POP_BACK_STACK_INCLUSIVE);
            fragmentManager.popBackStack("ChallengePlayGame", POP_BACK_STACK_INCLUSIVE);
            fragmentManager.popBackStack("AddFriend", POP_BACK_STACK_INCLUSIVE);
            fragmentManager.popBackStack("ChallengeFriend", POP_BACK_STACK_INCLUSIVE);
            // On top of the entries the challenge game-over clears, this also removes the
            // challenges list. Example: Home, Challenges, ChallengeFriend, ChallengePlayGame
            // becomes Home, then Home, PendingGameOver.
            fragmentManager.popBackStack("Challenges", POP_BACK_STACK_INCLUSIVE);

            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            Fragment nextFragment = GameOverFragment.newInstance(activity,matchResult);
            fragmentTransaction.addToBackStack("PendingGameOver");
            currentFragmentName = "PendingGameOver";
            fragmentTransaction.replace(R.id.fragmentContainer, nextFragment, "PendingGameOver").commit();
        }
        catch (Exception ex){

        }
    }

    /**
     * Pushes InvestmentLedgerFragment under "InvestmentLedger".
     */
    public void loadInvestmentLedgerFragment(AppCompatActivity activity)
    {
        try {
            if (fragmentManager.popBackStackImmediate("InvestmentLedger", 0) || fragmentManager.findFragmentByTag("InvestmentLedger") != null)
                fragmentManager.popBackStack("InvestmentLedger", POP_BACK_STACK_INCLUSIVE);

            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            Fragment nextFragment = InvestmentLedgerFragment.newInstance(activity);
            fragmentTransaction.addToBackStack("InvestmentLedger");
            currentFragmentName = "InvestmentLedger";
            fragmentTransaction.replace(R.id.fragmentContainer, nextFragment, "InvestmentLedger").commit();
        }
        catch (Exception ex) {
        }
    }

    /**
     * Asks the system to open a fixed web address with ACTION_VIEW. This method does not touch the
     * fragment manager or the recorded name.
     */
    public void openAppInGooglePlay(Context context)
    {
        String packageNameId = context.getPackageName();
        try {
            // Any app that handles that address may answer. ActivityNotFoundException, thrown when
            // none is installed, is caught silently, while other exceptions from startActivity
            // reach the caller.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://api.fundgame.example/app/android.download")));
        }
        catch (ActivityNotFoundException anfe) {
        }
    }
    //endregion
}
