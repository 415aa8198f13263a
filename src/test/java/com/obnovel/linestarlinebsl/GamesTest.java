/*
 * Drives each game screen reached from market 1's dashboard against the stub server, checking
 * which bids each screen takes, refuses, holds back and submits. Most tests open the dashboard
 * with dashboard(), then open a game by its tile with open(), which waits for the balance and
 * picks today's date and, where offered, the Open session. act() replays a Game's input steps, and
 * play(), holdsBack(), refuses() and takes() add bids and read the result back through rows(),
 * cart() and message(). What the server recorded is fetched with the same Api the app uses, via
 * bids() and digits(). seed() chooses, by test name, when markets open and whether they play on
 * any weekday.
 */
package com.obnovel.linestarlinebsl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.obnovel.linestarlinebsl.Activitys.GamePlay.ChoicePannaActivity;
import com.obnovel.linestarlinebsl.Activitys.GamePlay.DigitBasedJodiActivity;
import com.obnovel.linestarlinebsl.Activitys.GamePlay.DublePannaActivity;
import com.obnovel.linestarlinebsl.Activitys.GamePlay.FullSangamActivity;
import com.obnovel.linestarlinebsl.Activitys.GamePlay.GamesActivity;
import com.obnovel.linestarlinebsl.Activitys.GamePlay.HalfSangamActivity;
import com.obnovel.linestarlinebsl.Activitys.GamePlay.JodiDigitActivity;
import com.obnovel.linestarlinebsl.Activitys.GamePlay.JodiFamilyActivity;
import com.obnovel.linestarlinebsl.Activitys.GamePlay.MotorActivity;
import com.obnovel.linestarlinebsl.Activitys.GamePlay.OddEvenActivity;
import com.obnovel.linestarlinebsl.Activitys.GamePlay.PannaFamilyActivity;
import com.obnovel.linestarlinebsl.Activitys.GamePlay.RedBracketActivity;
import com.obnovel.linestarlinebsl.Activitys.GamePlay.SingleDigitActivity;
import com.obnovel.linestarlinebsl.Activitys.GamePlay.SinglePannaActivity;
import com.obnovel.linestarlinebsl.Activitys.GamePlay.SpDpTpActivity;
import com.obnovel.linestarlinebsl.Activitys.GamePlay.TriplePannaActivity;
import com.obnovel.linestarlinebsl.Activitys.GamePlay.TwoDigitPannaActivity;
import com.obnovel.linestarlinebsl.Activitys.Starline.StarLineGamesActivity;
import com.obnovel.linestarlinebsl.Api.Api;
import com.obnovel.linestarlinebsl.Api.NetworkClient;
import com.obnovel.linestarlinebsl.Model.Bidding.BiddingModel;
import com.obnovel.linestarlinebsl.Model.Markets.MarketsModel;
import com.obnovel.linestarlinebsl.SpecialClesses.Variables;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestName;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The games dashboard and each game screen, played from the dashboard of market 1.
 */
public class GamesTest extends AppTest {

    /** A game as its dashboard tile opens it, with what a user enters for one valid bid. */
    private record Game(int tile, Class<? extends Activity> screen, Object... input) { }

    /**
     * Each input is a step list for act(): an id followed by a String types that text into the
     * view, and an id alone taps it. Several screens reuse single_digit for their main number
     * field, as the jodi, family, motor and two-digit games show.
     */
    private static final Game SINGLE_DIGIT = new Game(R.id.single_digit, SingleDigitActivity.class, R.id.single_digit, "5");
    private static final Game JODI_DIGIT = new Game(R.id.jodi_digit, JodiDigitActivity.class, R.id.single_digit, "42");
    private static final Game SINGLE_PANNA = new Game(R.id.single_panna, SinglePannaActivity.class, R.id.single_panna, "128");
    private static final Game DOUBLE_PANNA = new Game(R.id.duble_panna, DublePannaActivity.class, R.id.double_panna, "112");
    private static final Game TRIPLE_PANNA = new Game(R.id.triple_panna, TriplePannaActivity.class, R.id.triple_panna, "777");
    private static final Game RED_BRACKET = new Game(R.id.red_bracket, RedBracketActivity.class, R.id.red_bracket_digit, "16");
    /**
     * The half sangam input pairs an open digit with a close panna. The bracket test taps
     * btn_change to switch to the other pairing, an open panna with a close digit.
     */
    private static final Game HALF_SANGAM = new Game(R.id.half_sangam, HalfSangamActivity.class, R.id.open_digit, "5", R.id.close_panna, "123");
    private static final Game FULL_SANGAM = new Game(R.id.full_sangam, FullSangamActivity.class, R.id.open_panna, "123", R.id.close_panna, "550");
    private static final Game JODI_FAMILY = new Game(R.id.jodi_family, JodiFamilyActivity.class, R.id.single_digit, "12");
    private static final Game PANNA_FAMILY = new Game(R.id.panna_family, PannaFamilyActivity.class, R.id.single_digit, "123");
    /**
     * The odd-even input only ticks odd_check, so its bid is the whole set of odd digits, and it
     * has no typed field.
     */
    private static final Game ODD_EVEN = new Game(R.id.odd_even, OddEvenActivity.class, R.id.odd_check);
    /**
     * SP_MOTOR and DP_MOTOR share MotorActivity and the same input; only the tile differs. With it
     * differs the set played from 1234: four single pannas or twelve double pannas.
     */
    private static final Game SP_MOTOR = new Game(R.id.sp_motor, MotorActivity.class, R.id.single_digit, "1234");
    private static final Game DP_MOTOR = new Game(R.id.dp_motor, MotorActivity.class, R.id.single_digit, "1234");
    /**
     * The choice panna input ticks both the sp and dp boxes before typing two digits. act() taps a
     * box only while it is unticked, so replaying this input never clears the boxes.
     */
    private static final Game CHOICE_PANNA = new Game(R.id.choice_panna, ChoicePannaActivity.class, R.id.sp_check, R.id.dp_check, R.id.left_digit, "1", R.id.middle_digit, "2");
    private static final Game DIGIT_BASED_JODI = new Game(R.id.digit_based_jodi, DigitBasedJodiActivity.class, R.id.left_digit, "3");
    private static final Game TWO_DIGIT_PANNA = new Game(R.id.two_digit_panna, TwoDigitPannaActivity.class, R.id.single_digit, "34");
    private static final Game SP_DP_TP = new Game(R.id.sp_dp_tp, SpDpTpActivity.class, R.id.dp_check, R.id.tp_check, R.id.digit, "6");

    /**
     * ALL holds one entry per tile, so every loop over it opens MotorActivity twice, once for each
     * motor.
     */
    private static final Game[] ALL = {SINGLE_DIGIT, JODI_DIGIT, SINGLE_PANNA, DOUBLE_PANNA, TRIPLE_PANNA, RED_BRACKET,
            HALF_SANGAM, FULL_SANGAM, JODI_FAMILY, PANNA_FAMILY, ODD_EVEN, SP_MOTOR, DP_MOTOR, CHOICE_PANNA,
            DIGIT_BASED_JODI, TWO_DIGIT_PANNA, SP_DP_TP};

    /**
     * Each screen class appears once, MotorActivity included. This list is for tests that launch
     * screens directly rather than through the dashboard.
     */
    private static final List<Class<? extends Activity>> SCREENS = List.of(SingleDigitActivity.class,
            JodiDigitActivity.class, SinglePannaActivity.class, DublePannaActivity.class, TriplePannaActivity.class,
            RedBracketActivity.class, HalfSangamActivity.class, FullSangamActivity.class, JodiFamilyActivity.class,
            PannaFamilyActivity.class, OddEvenActivity.class, MotorActivity.class, ChoicePannaActivity.class,
            DigitBasedJodiActivity.class, TwoDigitPannaActivity.class, SpDpTpActivity.class);

    @Rule
    public final TestName test = new TestName();

    /**
     * Every market opens late today, so each game is still open while the tests run; for the
     * tests named "...AfterOpen" the open time has passed (00:00) and the close is still ahead;
     * for those named "...ClosedAllWeek..." every weekday is closed.
     */
    @Override
    protected JsonObject seed() {
        JsonObject seed = super.seed();
        for (JsonElement market : seed.getAsJsonArray("markets")) {
            // Only open_time depends on the name. 00:00 has already passed whenever a test runs,
            // while the 23:59 close is taken as still ahead.
            market.getAsJsonObject().addProperty("open_time", test.getMethodName().endsWith("AfterOpen") ? "00:00" : "23:58");
            market.getAsJsonObject().addProperty("close_time", "23:59");
            // This uses contains, not endsWith, because the closed-all-week tests carry the marker
            // inside their names.
            if (test.getMethodName().contains("ClosedAllWeek")) {
                for (String day : List.of("Sun", "Mon", "Tue", "Wed", "Thu", "Fri", "Sat")) {
                    market.getAsJsonObject().addProperty(day, "Close");
                }
            }
        }
        return seed;
    }

    @Test
    public void digitAndPannaBidsAreDebited() throws Exception {
        GamesActivity games = dashboard();
        // Worked example: 5 at 50 points, then 7 at 20, gives the rows "5 7" and a total of 70.
        // play() deletes the 5 row, so 20 points are debited and only 7 is recorded.
        play(games, SINGLE_DIGIT, "50", "5 7", 70, R.id.single_digit, "7", R.id.point, "20", R.id.btn_add);
        play(games, JODI_DIGIT, "30", "42 07", 40, R.id.single_digit, "07", R.id.point, "10", R.id.btn_add);
        play(games, SINGLE_PANNA, "10", "128 370", 25, R.id.single_panna, "370", R.id.point, "15", R.id.btn_add);
        play(games, DOUBLE_PANNA, "10", "112 550", 20, R.id.double_panna, "550", R.id.point, "10", R.id.btn_add);
        play(games, TRIPLE_PANNA, "20", "777 000", 30, R.id.triple_panna, "000", R.id.point, "10", R.id.btn_add);
    }

    @Test
    public void bracketAndSangamBidsAreDebited() throws Exception {
        GamesActivity games = dashboard();
        // The bracket screen keeps its own 16 and then adds all twenty brackets, 16 among them.
        // The cart therefore holds 21 rows of 10 points: 210.
        play(games, RED_BRACKET, "10", "16 00 05 11 16 22 27 33 38 44 49 50 55 61 66 72 77 83 88 94 99", 210,
                R.id.bid_all_bracket, R.id.point, "10", R.id.btn_add);
        // After btn_change, the row reads open panna then close digit, "140-3". digits() rebuilds
        // the same form from the recorded bid.
        play(games, HALF_SANGAM, "20", "5-123 140-3", 50,
                R.id.btn_change, R.id.close_digit, "3", R.id.open_panna, "140", R.id.point, "30", R.id.btn_add);
        play(games, FULL_SANGAM, "10", "123-550 000-136", 30, R.id.open_panna, "000", R.id.close_panna, "136", R.id.point, "20", R.id.btn_add);
    }

    @Test
    public void familyOddEvenAndMotorBidsAreDebited() throws Exception {
        GamesActivity games = dashboard();
        // A set game takes one entry and adds the whole set at the entered points. Jodi family 12
        // yields eight jodis, so 8 × 10 = 80.
        play(games, JODI_FAMILY, "10", "12 21 26 62 71 17 67 76", 80);
        play(games, PANNA_FAMILY, "10", "123 128 178 678 236 367 137 268", 80);
        play(games, ODD_EVEN, "10", "1 3 5 7 9", 50);
        play(games, SP_MOTOR, "10", "123 124 134 234", 40);
        // The same 1234 yields four single pannas but twelve double ones, hence totals of 40 and
        // 120.
        play(games, DP_MOTOR, "10", "112 113 114 122 133 144 223 224 233 244 334 344", 120);
    }

    @Test
    public void choiceJodiAndPannaSetBidsAreDebited() throws Exception {
        GamesActivity games = dashboard();
        // Ticking sp and dp with left digit 1 and middle digit 2 gives nine pannas, all starting
        // with 12: 9 × 10 = 90.
        play(games, CHOICE_PANNA, "10", "120 122 123 124 125 126 127 128 129", 90);
        play(games, DIGIT_BASED_JODI, "10", "30 31 32 33 34 35 36 37 38 39", 100);
        play(games, TWO_DIGIT_PANNA, "10", "134 234 334 340 344 345 346 347 348 349", 100);
        play(games, SP_DP_TP, "10", "114 222 277 330 448 466 556 600 880 899", 100);
    }

    @Test
    public void dashboardRefusesJodiGamesAfterOpen() throws Exception {
        // The AfterOpen suffix makes seed() set every open time to 00:00, which has already
        // passed.
        GamesActivity games = dashboard();
        for (int tile : new int[]{R.id.jodi_digit, R.id.red_bracket, R.id.half_sangam, R.id.full_sangam,
                R.id.jodi_family, R.id.digit_based_jodi}) {
            // Each of these tiles must show the closed message and start no screen, checked tile
            // by tile.
            click(games, tile);
            assertTrue(message(games).contains("Sorry ! Market is Closed !"));
            assertNull(shadowOf(games).getNextStartedActivity());
        }
        // The other games still open, once the dashboard has polled for the close session only.
        long polled = System.currentTimeMillis() + 1500;
        // waitFor runs the main looper while it waits, so the dashboard's poll can be answered and
        // handled during these 1.5 s.
        waitFor("a poll of the dashboard", () -> System.currentTimeMillis() > polled);
        click(games, R.id.single_digit);
        SingleDigitActivity game = next(games, SingleDigitActivity.class);
        click(game, R.id.play_date);
        clickInDialog(R.id.d_first_row);
        click(game, R.id.game_type);
        // With the open time past, the session dialog hides its Open choice and offers only Close.
        assertEquals(View.GONE, ShadowDialog.getLatestDialog().findViewById(R.id.open).getVisibility());
    }

    @Test
    public void gameScreensWarnAfterOpen() throws Exception {
        logIn();
        // The screens are launched directly, with the dashboard's extras plus game_types and
        // gameName, so the dashboard's own refusal never comes into play.
        Intent intent = marketIntent().putExtra("game_types", "both").putExtra("gameName", "Game");
        List<Activity> screens = new ArrayList<>();
        for (Class<? extends Activity> screen : SCREENS) {
            // launch() sets the screen's class on the intent it receives, so each screen gets its
            // own copy rather than sharing one intent.
            screens.add(launch(screen, new Intent(intent)));
        }
        // Warnings can appear in any order across the screens, so the test only waits until there
        // are at least as many as screens.
        waitFor("every screen's warning", () -> warnings().size() >= screens.size());
        for (Dialog warning : warnings()) {
            // Back leaves the warning up: the market stays closed to bids.
            warning.onBackPressed();
            assertTrue(warning.isShowing());
            // Only OK closes the warning. Once every warning has had OK tapped, each launched
            // screen must be finishing.
            assertTrue(warning.findViewById(R.id.ok_btn).performClick());
        }
        for (Activity screen : screens) {
            assertTrue(screen.getClass().getSimpleName() + " left open", screen.isFinishing());
        }
    }

    /** Each screen refuses an empty input, under 10 points and more points than the balance. */
    @Test
    public void gameScreensRefuseBadBids() throws Exception {
        GamesActivity games = dashboard();
        for (Game game : ALL) {
            Activity screen = open(games, game);
            String name = screen.getClass().getSimpleName();
            // With no number entered, even a valid 50-point bid must be refused, by a dialog or a
            // field error.
            act(screen, R.id.point, "50", R.id.btn_add);
            assertTrue(name + " took an empty bid", message(screen).length() > 0);
            // A valid number is entered here, so the next two refusals come from the points alone.
            act(screen, game.input());
            act(screen, R.id.point, "5", R.id.btn_add);
            assertEquals(name, "Minimum 10 Rs Play !", message(screen));
            // 1500 is more than the user's starting balance of 1000, which balanceShown reads in
            // the server error test.
            act(screen, R.id.point, "1500", R.id.btn_add);
            assertTrue(name, message(screen).contains("Insufficient Balance"));
            // No refused bid may reach the cart; its list still has no adapter at all.
            assertNull(name, cart(screen).getAdapter());
        }
    }

    /** The numbers each screen takes: others are refused on their field. */
    @Test
    public void numberListsRefuseOtherNumbers() throws Exception {
        GamesActivity games = dashboard();
        refuses(games, JODI_DIGIT, R.id.single_digit, "5");
        // 132 is refused although the same digits are taken as 123, so digit order matters. 112
        // repeats a digit, and 12 is too short.
        refuses(games, SINGLE_PANNA, R.id.single_panna, "112", "132", "12");
        // A double panna needs exactly two equal digits, so 123 and 111 fail. 121 has two equal
        // digits but is refused for its order, while 112 is taken.
        refuses(games, DOUBLE_PANNA, R.id.double_panna, "123", "111", "121");
        refuses(games, TRIPLE_PANNA, R.id.triple_panna, "112", "0");
        refuses(games, RED_BRACKET, R.id.red_bracket_digit, "12");
        refuses(games, HALF_SANGAM, R.id.close_panna, "132");
        refuses(games, FULL_SANGAM, R.id.open_panna, "132");
        refuses(games, JODI_FAMILY, R.id.single_digit, "5");
        refuses(games, PANNA_FAMILY, R.id.single_digit, "132");
        // A motor's digits are kept once each, so 1123 is 123: too few.
        refuses(games, SP_MOTOR, R.id.single_digit, "123", "1123");
        refuses(games, TWO_DIGIT_PANNA, R.id.single_digit, "5");
    }

    /** A number's field takes no more digits than the number has (a motor's takes any). */
    @Test
    public void digitFieldsTakeTheirNumbersLength() throws Exception {
        GamesActivity games = dashboard();
        for (Game game : ALL) {
            // A motor's field takes any length, so both motor games are skipped.
            if (game.screen() == MotorActivity.class) {
                continue;
            }
            Activity screen = open(games, game);
            Object[] input = game.input();
            // For each id followed by a String, the test types that value plus one extra digit.
            // The field must keep only the original, so its length cap equals the number's length.
            for (int i = 0; i + 1 < input.length; i++) {
                if (input[i + 1] instanceof String) {
                    type(screen, (Integer) input[i], input[i + 1] + "1");
                    assertEquals(input[i + 1], ((TextView) screen.findViewById((Integer) input[i])).getText().toString());
                }
            }
        }
    }

    /**
     * Points in the cart are held back from the balance, also once the balance is read again on
     * a return to the screen, until their row is deleted.
     */
    @Test
    public void cartHoldsBackItsPointsUntilARowIsDeleted() throws Exception {
        GamesActivity games = dashboard();
        // 600 points held in the cart plus a 500-point bid exceed the balance of 1000, even after
        // the balance is read again. Deleting the 600 row frees room for the second bid.
        holdsBack(games, SINGLE_DIGIT, "600", "500", R.id.single_digit, "7");
        holdsBack(games, JODI_DIGIT, "600", "500", R.id.single_digit, "34");
        holdsBack(games, SINGLE_PANNA, "600", "500", R.id.single_panna, "370");
        holdsBack(games, DOUBLE_PANNA, "600", "500", R.id.double_panna, "550");
        holdsBack(games, TRIPLE_PANNA, "600", "500", R.id.triple_panna, "000");
        holdsBack(games, RED_BRACKET, "600", "500", R.id.red_bracket_digit, "05");
        holdsBack(games, HALF_SANGAM, "600", "500", R.id.close_panna, "140");
        holdsBack(games, FULL_SANGAM, "600", "500", R.id.close_panna, "136");
        holdsBack(games, JODI_FAMILY, "70", "60", R.id.single_digit, "34");
        holdsBack(games, PANNA_FAMILY, "70", "60", R.id.single_digit, "124");
        // The second odd-even bid ticks even_check, a set distinct from the odd one already held.
        holdsBack(games, ODD_EVEN, "100", "100", R.id.even_check);
        holdsBack(games, SP_MOTOR, "150", "100");
        // Choice panna 12 holds 9 × 60 = 540. The same nine at 52 add 468, making 1008, which is
        // over 1000. Deleting one row frees 60, leaving 948, so the bid is then taken.
        holdsBack(games, CHOICE_PANNA, "60", "52");
        holdsBack(games, DIGIT_BASED_JODI, "60", "45", R.id.right_digit, "2");
        holdsBack(games, TWO_DIGIT_PANNA, "50", "52");
        holdsBack(games, SP_DP_TP, "50", "52");
    }

    /** A bid refused on the way (here: no network) holds no points back from the next one. */
    @Test
    public void refusedBidsHoldNoPoints() throws Exception {
        GamesActivity games = dashboard();
        for (Game game : ALL) {
            Activity screen = open(games, game);
            // The offline 999-point bid must fail. If its points were still held back, even a
            // 10-point single digit would bring the total to 1009 and be refused.
            online(false);
            act(screen, game.input());
            act(screen, R.id.point, "999", R.id.btn_add);
            online(true);
            act(screen, game.input());
            act(screen, R.id.point, "10", R.id.btn_add);
            assertNotNull(game.screen().getSimpleName(), cart(screen).getAdapter());
            assertTrue(game.screen().getSimpleName(), cart(screen).getAdapter().getItemCount() > 0);
        }
    }

    /**
     * A game whose bid is a set of numbers checks the set's total against the balance once: a
     * set that the balance covers is taken.
     */
    @Test
    public void numberSetsAreCheckedOnceAgainstTheBalance() throws Exception {
        GamesActivity games = dashboard();
        // Jodi family 12 at 120 makes eight numbers, 960 in all, which fits within 1000 when the
        // set's total is checked once.
        takes(games, JODI_FAMILY, "120", 960);
        takes(games, PANNA_FAMILY, "120", 960);
        takes(games, SP_MOTOR, "200", 800);
        takes(games, CHOICE_PANNA, "100", 900);
        takes(games, TWO_DIGIT_PANNA, "95", 950);
    }

    /** Triple pannas are pannas too; 000 goes only with zeros; the pannas of a pair keep digit order and tags. */
    @Test
    public void pannasFollowTheirDigits() throws Exception {
        GamesActivity games = dashboard();
        Activity full = open(games, FULL_SANGAM);
        // A triple panna such as 777 must be taken as either part of a sangam.
        act(full, R.id.open_panna, "777", R.id.close_panna, "550", R.id.point, "10", R.id.btn_add);
        assertEquals("777-550", rows(cart(full)));
        Activity half = open(games, HALF_SANGAM);
        act(half, R.id.open_digit, "5", R.id.close_panna, "777", R.id.point, "10", R.id.btn_add);
        assertEquals("5-777", rows(cart(half)));
        Activity family = open(games, PANNA_FAMILY);
        act(family, R.id.single_digit, "111", R.id.point, "10", R.id.btn_add);
        // The panna family of 111 yields exactly these four pannas.
        assertEquals("111 116 166 666", rows(cart(family)));

        Activity choice = open(games, CHOICE_PANNA);
        // With tp ticked, left digit 0 and right digit 5 name no triple panna, so nothing may be
        // added.
        act(choice, R.id.tp_check, R.id.left_digit, "0", R.id.right_digit, "5", R.id.point, "10", R.id.btn_add);
        // A list still without an adapter counts as an empty cart.
        assertEquals(0, cart(choice).getAdapter() == null ? 0 : cart(choice).getAdapter().getItemCount());

        Activity pair = open(games, TWO_DIGIT_PANNA);
        act(pair, R.id.single_digit, "35", R.id.point, "10", R.id.btn_add);
        // Pair 35 must yield 345 in digit order, never 354.
        assertTrue(rows(cart(pair)), rows(cart(pair)).contains("345") && !rows(cart(pair)).contains("354"));
        // The first row is deleted before 33 is added, so the submit sends the rest of 35's rows
        // together with all of 33's rows.
        assertTrue(row(cart(pair), 0).findViewById(R.id.delete).performClick());
        act(pair, R.id.single_digit, "33", R.id.point, "10", R.id.btn_add);
        String date = ((TextView) pair.findViewById(R.id.play_date)).getText().toString();
        int recorded = bids(date).size();
        click(pair, R.id.btn_submit);
        message(pair);
        for (BiddingModel bid : bids(date).subList(recorded, bids(date).size())) {
            // A recorded digit with exactly two distinct characters, such as 334, must carry the
            // doublePanna tag. 345, with three distinct characters, must not.
            boolean twoEqual = bid.getDigit().chars().distinct().count() == 2;
            assertEquals(bid.getDigit(), twoEqual, bid.getGameName().equalsIgnoreCase("doublePanna"));
        }
    }

    /** Day names are matched in English, so later dates are offered under any language. */
    @Test
    public void dateListsWorkInAnyLanguage() throws Exception {
        GamesActivity games = dashboard();
        Locale locale = Locale.getDefault();
        // The default locale is process-wide, so the finally block restores it for the tests that
        // follow.
        Locale.setDefault(Locale.FRENCH);
        try {
            for (Game game : ALL) {
                Activity screen = open(games, game);
                click(screen, R.id.play_date);
                // d_fourth holds a later date, and under French it must still show text.
                assertFalse(text(ShadowDialog.getLatestDialog().findViewById(R.id.d_fourth)).isEmpty());
                ShadowDialog.getLatestDialog().dismiss();
            }
        } finally {
            Locale.setDefault(locale);
        }
    }

    /** A market closed every weekday offers today alone, in each game's date list. */
    @Test
    public void gamesOfAMarketClosedAllWeekOfferTodayAlone() throws Exception {
        GamesActivity games = dashboard();
        // The date is formatted as the date dialog shows it.
        String today = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(new Date());
        for (Game game : ALL) {
            Activity screen = open(games, game);
            click(screen, R.id.play_date);
            Dialog dates = ShadowDialog.getLatestDialog();
            // text() ends each text with " | ", so a lone date reads as today's date followed by "
            // | ".
            assertEquals(game.screen().getSimpleName(), today + " | ", text(dates.findViewById(R.id.d_first)));
            assertEquals(View.GONE, dates.findViewById(R.id.d_second_row).getVisibility());
            dates.dismiss();
        }
    }

    /** A screen's polling ends with the screen, without a word to the user. */
    @Test
    public void leavingAScreenStopsItsPolling() throws Exception {
        logIn();
        // show_time is added for StarLineGamesActivity, which is launched with the same extras.
        Intent intent = marketIntent().putExtra("game_types", "both").putExtra("gameName", "Game")
                .putExtra("show_time", "11:00 pm");
        List<Class<? extends Activity>> screens = new ArrayList<>(SCREENS);
        screens.add(GamesActivity.class);
        screens.add(StarLineGamesActivity.class);
        for (Class<? extends Activity> type : screens) {
            Activity screen = launch(type, new Intent(intent));
            // The thread is taken before destroy(), so the test can join on it afterwards.
            Thread polling = polling(screen);
            destroy(screen);
            // join waits at most 3 s. A thread still alive after that has outlived its screen.
            polling.join(3000);
            assertFalse(type.getSimpleName(), polling.isAlive());
            shadowOf(Looper.getMainLooper()).idle();
            // No toast may follow, so a stopped poll shows the user nothing.
            assertNull(type.getSimpleName(), ShadowToast.getLatestToast());
        }
    }

    /**
     * A server that answers with an error: a balance read again keeps the last one shown, and a
     * submit closes its loader and says it failed, the cart kept.
     */
    @Test
    public void gameScreensTellAServerError() throws Exception {
        GamesActivity games = dashboard();
        List<Activity> screens = new ArrayList<>();
        for (Game game : ALL) {
            Activity screen = open(games, game);
            act(screen, game.input());
            act(screen, R.id.point, "10", R.id.btn_add);
            screens.add(screen);
        }
        // The server only starts erring now, after every screen already holds a bid in its cart.
        serverAnswersErrors();
        for (Activity screen : screens) {
            String name = screen.getClass().getSimpleName();
            // Returning makes the screen read the balance again, and that read now fails.
            leaveAndReturn(screen);
            assertEquals(name, 1000, balanceShown(screen));
            click(screen, R.id.btn_submit);
            assertTrue(name, message(screen).contains("Sorry ! Error On Game Play !"));
            assertTrue(name, cart(screen).getAdapter().getItemCount() > 0);
        }
    }

    /**
     * Plays a game: its input at the given points, then the further steps; checks the cart's rows
     * and total, deletes the first row, submits, and checks what the server recorded and debited.
     */
    private void play(GamesActivity games, Game game, String points, String rows, int total, Object... more) throws IOException {
        Activity screen = open(games, game);
        // This is read before any bid, as the base of the debit check below.
        int before = balanceShown(screen);
        act(screen, game.input());
        act(screen, R.id.point, points, R.id.btn_add);
        act(screen, more);
        RecyclerView cart = cart(screen);
        assertEquals(rows, rows(cart));
        assertEquals("SUBMIT BID (" + total + ")", ((TextView) screen.findViewById(R.id.btn_submit)).getText().toString());

        // The points of the row about to be deleted are saved, because they are not debited.
        int deleted = Integer.parseInt(((TextView) row(cart, 0).findViewById(R.id.point)).getText().toString());
        assertTrue(row(cart, 0).findViewById(R.id.delete).performClick());
        // Drops the first row's digits, so "5 7" keeps "7". Every play has at least two rows; with
        // only one, indexOf returns -1 and the whole string would be kept.
        String kept = rows.substring(rows.indexOf(' ') + 1);
        assertEquals(kept, rows(cart));

        String date = ((TextView) screen.findViewById(R.id.play_date)).getText().toString();
        // Bids already recorded on that date are counted first, so only this submit's bids are
        // compared.
        int recorded = bids(date).size();
        click(screen, R.id.btn_submit);
        assertTrue(message(screen).contains("Successful"));
        // Only the kept rows are debited. For the first single digit play, 1000 − (70 − 50) = 980.
        int after = before - (total - deleted);
        // balanceOf(1) reads the stub server's own ledger for user 1, not the screen's text.
        assertEquals(after, server.balanceOf(1));
        List<BiddingModel> bids = bids(date);
        List<String> played = new ArrayList<>();
        for (BiddingModel bid : bids.subList(recorded, bids.size())) {
            played.add(digits(bid));
        }
        // The server must record the kept rows in cart order, in the form digits() rebuilds.
        assertEquals(kept, String.join(" ", played));
        assertEquals(0, cart.getAdapter().getItemCount());
        assertEquals("SUBMIT BID", ((TextView) screen.findViewById(R.id.btn_submit)).getText().toString());
        // The screen only shows the new balance after reading it again, so the test waits for it.
        waitFor("the new balance", () -> balanceShown(screen) == after);
    }

    /** Opens a game from the dashboard, once its balance shows, and picks today (Open if asked). */
    private Activity open(GamesActivity games, Game game) {
        click(games, game.tile());
        Activity screen = next(games, game.screen());
        balanceShown(screen);
        // Screens with no session choice lack game_type or hide it; on those, only a date is
        // picked.
        View type = screen.findViewById(R.id.game_type);
        if (type != null && type.getVisibility() == View.VISIBLE) {
            pickDateAndOpen(screen);
        } else {
            click(screen, R.id.play_date);
            clickInDialog(R.id.d_first_row);
        }
        return screen;
    }

    /** Each value typed into the field (over the game's valid input) is refused there. */
    private void refuses(GamesActivity games, Game game, int field, String... values) {
        Activity screen = open(games, game);
        for (String value : values) {
            // The valid input is retyped each time, and then only the field under test is
            // overwritten, so every other field holds a valid value.
            act(screen, game.input());
            act(screen, field, value, R.id.point, "10", R.id.btn_add);
            assertNotNull(value, ((TextView) screen.findViewById(field)).getError());
            // message() clears the field's error, so the next value's error is its own.
            message(screen);
            assertNull(value, cart(screen).getAdapter());
        }
    }

    /**
     * Bids the game's input at `held` points; a second bid (`second` at `more` points) is then
     * refused, and taken once a row of the first is deleted.
     */
    private void holdsBack(GamesActivity games, Game game, String held, String more, Object... second) {
        Activity screen = open(games, game);
        // Every balance answer the screen asked for lands first (each resets what it holds back).
        long settled = System.currentTimeMillis() + 300;
        // waitFor keeps running the looper through these 300 ms, letting each pending answer land.
        waitFor("the balance answers", () -> System.currentTimeMillis() > settled);
        act(screen, game.input());
        act(screen, R.id.point, held, R.id.btn_add);
        int rows = cart(screen).getAdapter().getItemCount();
        leaveAndReturn(screen);
        long read = System.currentTimeMillis() + 300;
        // The re-read has to land before the second bid, so the test shows the held points survive
        // a fresh balance.
        waitFor("the balance read again", () -> System.currentTimeMillis() > read);
        act(screen, game.input());
        // second may be empty, as for the motor; then the second bid repeats the first input at
        // the new points.
        act(screen, second);
        act(screen, R.id.point, more, R.id.btn_add);
        // An unchanged row count shows the refused bid added nothing.
        assertEquals(rows, cart(screen).getAdapter().getItemCount());
        assertTrue(message(screen).contains("Insufficient Balance"));
        assertTrue(row(cart(screen), 0).findViewById(R.id.delete).performClick());
        act(screen, game.input());
        act(screen, second);
        act(screen, R.id.point, more, R.id.btn_add);
        // Deleting a row leaves rows − 1, so any count above that means the second bid was taken.
        assertTrue(cart(screen).getAdapter().getItemCount() > rows - 1);
    }

    /** The game's input at these points is taken whole: the cart's total is the given one. */
    private void takes(GamesActivity games, Game game, String points, int total) {
        Activity screen = open(games, game);
        act(screen, game.input());
        act(screen, R.id.point, points, R.id.btn_add);
        // The button's total is the sum of the whole set at the given points.
        assertEquals(game.screen().getSimpleName(), "SUBMIT BID (" + total + ")",
                ((TextView) screen.findViewById(R.id.btn_submit)).getText().toString());
    }

    /** The thread a screen polls the market's time with. */
    private static Thread polling(Activity screen) throws Exception {
        // Walks up from the screen's class, so a thread field declared in a superclass is found
        // too.
        for (Class<?> type = screen.getClass(); ; type = type.getSuperclass()) {
            try {
                Field thread = type.getDeclaredField("thread");
                thread.setAccessible(true);
                return (Thread) thread.get(screen);
            } catch (NoSuchFieldException e) {
                // declared further up
            }
        }
    }

    /** Types the String after an id into that view; taps an id followed by no String (a box only if unticked). */
    private static void act(Activity screen, Object... steps) {
        for (int i = 0; i < steps.length; i++) {
            int id = (Integer) steps[i];
            View view = screen.findViewById(id);
            // A String after an id is consumed together with it through ++i.
            if (i + 1 < steps.length && steps[i + 1] instanceof String) {
                type(screen, id, (String) steps[++i]);
            } else if (view instanceof CompoundButton) {
                // Tapping a ticked box would untick it, so replaying an input that ticks a box
                // leaves the box ticked.
                if (!((CompoundButton) view).isChecked()) {
                    view.performClick();
                    shadowOf(Looper.getMainLooper()).idle();
                }
            } else {
                click(screen, id);
            }
        }
    }

    /**
     * What a screen tells the user, once no loader (a dialog without an OK) shows: its message
     * dialog's text (tapped away), else its fields' errors (cleared).
     */
    private static String message(Activity screen) {
        // The loader is a dialog without btn_ok. Waiting until the latest dialog is gone or has
        // btn_ok gets past it.
        waitFor("the loader to close", () -> ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing()
                || ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing() && dialog.findViewById(R.id.btn_ok) != null) {
            String message = text(dialog.getWindow().getDecorView());
            // Tapping OK dismisses the dialog, so the next message() does not read it again.
            clickInDialog(R.id.btn_ok);
            return message;
        }
        // With no message dialog up, the field errors are the screen's answer, and they may be
        // empty.
        return errors(screen.getWindow().getDecorView());
    }

    private static String errors(View view) {
        StringBuilder out = new StringBuilder();
        // Each error is cleared as it is read, so the next call sees only errors raised since this
        // one.
        if (view instanceof TextView && ((TextView) view).getError() != null) {
            out.append(((TextView) view).getError());
            ((TextView) view).setError(null);
        }
        // Visits children depth first, in order.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            out.append(errors(((ViewGroup) view).getChildAt(i)));
        }
        return out.toString();
    }

    private static List<Dialog> warnings() {
        List<Dialog> shown = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // A warning is any showing dialog whose text contains "Market Closed".
            if (dialog.isShowing() && text(dialog.getWindow().getDecorView()).contains("Market Closed")) {
                shown.add(dialog);
            }
        }
        return shown;
    }

    private static RecyclerView cart(Activity screen) {
        return screen.findViewById(R.id.cart_recycler_view);
    }

    /** The digits of the cart's rows, joined by spaces. */
    private static String rows(RecyclerView cart) {
        List<String> digits = new ArrayList<>();
        for (int i = 0; i < cart.getAdapter().getItemCount(); i++) {
            // row() lays out the list on a tall area, so every row exists as a child before its
            // digit is read.
            digits.add(((TextView) row(cart, i).findViewById(R.id.digit)).getText().toString());
        }
        return String.join(" ", digits);
    }

    /** The user's bids on market 1 on the date, as the server recorded them. */
    private static List<BiddingModel> bids(String date) throws IOException {
        // Reads through the app's own Api for user and market "1" on that date.
        return api().getAllBidingHistory("1", "1", date, "Game Play", Variables.app_id).execute().body().getBiddingList();
    }

    /** A bid's digit, or its sangam parts joined by "-" as its cart row showed them. */
    private static String digits(BiddingModel bid) {
        if (!bid.getDigit().isEmpty()) {
            return bid.getDigit();
        }
        List<String> parts = new ArrayList<>();
        // The parts go in the order open digit, open panna, close digit, close panna. Open panna
        // 140 with close digit 3 gives "140-3", matching its cart row.
        for (String part : new String[]{bid.getOpendigit(), bid.getOpenpanna(), bid.getClosedigit(), bid.getClosepanna()}) {
            if (!part.isEmpty()) {
                parts.add(part);
            }
        }
        return String.join("-", parts);
    }

    /** The dashboard of market 1, as its home row opens it. */
    private GamesActivity dashboard() throws Exception {
        // logIn must run first, so the settings and user are stored before the dashboard starts.
        logIn();
        return launch(GamesActivity.class, marketIntent());
    }

    /** The extras market 1's home row gives, with the open and close times the server computes. */
    private static Intent marketIntent() throws IOException {
        // The first market of the list is used as market 1, the market that bids() queries.
        MarketsModel market = api().getAllMarkets().execute().body().getMarketsModelList().get(0);
        return new Intent()
                .putExtra("mrk_id", market.getMrk_id())
                .putExtra("openDateTime", market.getOpenDateTime())
                .putExtra("closeDateTime", market.getCloseDateTime())
                .putExtra("market_name", market.getMarket_name())
                .putExtra("Sun", market.getSun()).putExtra("Mon", market.getMon()).putExtra("Tue", market.getTue())
                .putExtra("Wed", market.getWed()).putExtra("Thu", market.getThu()).putExtra("Fri", market.getFri())
                .putExtra("Sat", market.getSat());
    }

    /**
     * The app's own client, so the tests read the server the same way the screens do.
     */
    private static Api api() {
        return NetworkClient.getmInstance().getApi();
    }
}
