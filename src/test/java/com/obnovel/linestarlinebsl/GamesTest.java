package com.obnovel.linestarlinebsl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.obnovel.linestarlinebsl.Activitys.GamePlay.GamesActivity;
import com.obnovel.linestarlinebsl.Activitys.GamePlay.SingleDigitActivity;

import org.junit.Test;

/**
 * The games dashboard and each game screen, played from the dashboard of an open market.
 */
public class GamesTest extends AppTest {

    /** Every market opens late today, so each game is still open while the tests run. */
    @Override
    protected JsonObject seed() {
        JsonObject seed = super.seed();
        for (JsonElement market : seed.getAsJsonArray("markets")) {
            market.getAsJsonObject().addProperty("open_time", "23:58");
            market.getAsJsonObject().addProperty("close_time", "23:59");
        }
        return seed;
    }

    /** The dashboard of market 1, as its home row opens it. */
    private GamesActivity dashboard() throws Exception {
        logIn();
        JsonObject market = NetworkClient().getAllMarkets().execute().body() == null ? null : null;
        Intent intent = new Intent();
        com.obnovel.linestarlinebsl.Model.Markets.MarketsModel first =
                NetworkClient().getAllMarkets().execute().body().getMarketsModelList().get(0);
        intent.putExtra("mrk_id", first.getMrk_id());
        for (String day : new String[]{"Sun", "Mon", "Tue", "Wed", "Thu", "Fri", "Sat"}) {
            intent.putExtra(day, "Open");
        }
        intent.putExtra("openDateTime", first.getOpenDateTime());
        intent.putExtra("closeDateTime", first.getCloseDateTime());
        intent.putExtra("market_name", first.getMarket_name());
        return launch(GamesActivity.class, intent);
    }

    private static com.obnovel.linestarlinebsl.Api.Api NetworkClient() {
        return com.obnovel.linestarlinebsl.Api.NetworkClient.getmInstance().getApi();
    }

    @Test
    public void singleDigitBidsAreDebited() throws Exception {
        GamesActivity games = dashboard();
        click(games, R.id.single_digit);
        SingleDigitActivity game = next(games, SingleDigitActivity.class);
        assertEquals(1000, balanceShown(game));
        pickDateAndOpen(game);
        type(game, R.id.single_digit, "5");
        type(game, R.id.point, "50");
        click(game, R.id.btn_add);
        type(game, R.id.single_digit, "7");
        type(game, R.id.point, "20");
        click(game, R.id.btn_add);
        RecyclerView cart = game.findViewById(R.id.cart_recycler_view);
        assertEquals(2, cart.getAdapter().getItemCount());
        assertEquals("SUBMIT BID (70)", ((TextView) game.findViewById(R.id.btn_submit)).getText().toString());
        click(game, R.id.btn_submit);
        assertTrue(dialogText().contains("Successful"));
        assertEquals(930, server.balanceOf(1));
        assertEquals(930, balanceShown(game));
    }
}
