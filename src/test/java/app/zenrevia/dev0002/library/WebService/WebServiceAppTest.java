package app.zenrevia.dev0002.library.WebService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.zenrevia.dev0002.library.LottoApp.Object.ItemsResult;
import app.zenrevia.dev0002.library.LottoApp.Object.ItemsTitle;
import app.zenrevia.dev0002.library.LottoApp.Object.ObjectLottoListDate;
import app.zenrevia.dev0002.library.LottoApp.Object.ObjectLottoListResult;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class WebServiceAppTest {

    @Before
    public void setUp() {
        StandInServer.start();
    }

    @Test
    public void drawListAndTheResultsOfADrawPickedFromIt() throws Exception {
        WebServiceApp service = WebServiceApp.getInstance();
        service.executeServiceLotto("{\"page\":\"1\"}", 2);
        ItemsTitle[] draws = enqueue(service.callModelLottoListDate).body().getItems();
        assertTrue(draws.length >= 2);

        service.executeServiceLotto("{\"href\":\"" + draws[0].getHref() + "\"}", 3);
        ItemsResult[] newest = enqueue(service.callModelLottoListResult).body().getItems();
        service.executeServiceLotto("{\"href\":\"" + draws[1].getHref() + "\"}", 3);
        ItemsResult[] older = enqueue(service.callModelLottoListResult).body().getItems();

        assertEquals(9, older.length);
        assertTrue(older[0].getLottoRewardTitle().contains("รางวัลที่ 1 รางวัลละ"));
        assertTrue(older[0].getLottoNumber().matches("\\d{6}"));
        assertNotEquals(newest[0].getLottoNumber(), older[0].getLottoNumber());
    }

    @Test
    public void unknownSyncServiceGivesNoBodyAndNoRows() {
        String body = WebService.getInstance().getStringFrom("get_no_such_table", "2024-01-01 00:00:00");

        assertNull(body);
        assertEquals(0, WebService.getInstance().setupObjectDatabase(body).size());
    }

    /** Enqueues as the app's screens do and waits for the callback on the main thread. */
    private static <T> Response<T> enqueue(Call<T> call) throws InterruptedException {
        final Object[] result = new Object[1];
        call.enqueue(new Callback<T>() {
            @Override
            public void onResponse(Call<T> c, Response<T> response) {
                result[0] = response;
            }

            @Override
            public void onFailure(Call<T> c, Throwable t) {
                result[0] = t;
            }
        });
        for (int i = 0; i < 500 && result[0] == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(String.valueOf(result[0]), result[0] instanceof Response);
        @SuppressWarnings("unchecked")
        Response<T> response = (Response<T>) result[0];
        return response;
    }
}
