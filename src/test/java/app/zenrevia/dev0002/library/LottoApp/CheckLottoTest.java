/*
 * Checks CheckLotto's prize lookup against a fixed draw table. Each row has a "title" and a
 * "lotto" value, and the lotto value holds that prize's numbers separated by spaces. The checker
 * is a singleton, so loadDraw replaces its table before every test, and listReward reflects only
 * the latest CheckLotto call. The expected amounts are half those in the titles: the first-prize
 * row says 6,000,000, while the result must say 3,000,000.
 */
package app.zenrevia.dev0002.library.LottoApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.HashMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CheckLottoTest {

    /**
     * Every test shares the same singleton; only the table set in loadDraw is reset between them.
     */
    private final CheckLotto check = CheckLotto.getInstance();

    private static HashMap<String, String> row(String title, String lotto) {
        HashMap<String, String> map = new HashMap<>();
        map.put("title", title);
        map.put("lotto", lotto);
        return map;
    }

    @Before
    public void loadDraw() {
        ArrayList<HashMap<String, String>> draw = new ArrayList<>();
        draw.add(row("รางวัลที่ 1 รางวัลละ 6,000,000 บาท", "100000"));
        draw.add(row("เลขหน้า 3 ตัว 2 รางวัลๆละ 4,000 บาท", "025 862"));
        draw.add(row("เลขท้าย 3 ตัว 2 รางวัลๆละ 4,000 บาท", "890 902"));
        draw.add(row("เลขท้าย 2 ตัว 1 รางวัลๆละ 2,000 บาท", "93"));
        // The neighbours keep all six digits, so 099999 must match with its leading zero intact.
        draw.add(row("รางวัลข้างเคียงรางวัลที่ 1 2 รางวัลๆละ 100,000 บาท", "099999 100001"));
        draw.add(row("รางวัลที่ 2 มี 5 รางวัลๆละ 200,000 บาท", "709548 864496"));
        draw.add(row("รางวัลที่ 5 มี 100 รางวัลๆละ 20,000 บาท", "290475 803356"));
        check.setMapLotto(draw);
    }

    @Test
    public void firstPrizeAndItsZeroPaddedNeighbours() {
        String first = check.CheckLotto("100000");
        assertTrue(first.contains("รางวัลที่ 1 มูลค่า 3,000,000 บาท"));
        assertFalse(first.contains("ข้างเคียง"));
        assertTrue(check.CheckLotto("099999").contains("รางวัลข้างเคียงรางวัลที่ 1 มูลค่า 50,000 บาท"));
        assertTrue(check.CheckLotto("100001").contains("รางวัลข้างเคียงรางวัลที่ 1 มูลค่า 50,000 บาท"));
    }

    @Test
    public void frontThreeLastThreeAndLastTwoAddUp() {
        // 862902 starts with 862, which matches a front-three number, and ends with 902, which
        // matches a last-three number. Its last two digits, 02, do not match 93, so no two-digit
        // prize appears.
        String result = check.CheckLotto("862902");
        assertTrue(result.contains("รางวัลเลขหน้า 3 ตัว มูลค่า 2,000 บาท"));
        assertTrue(result.contains("รางวัลเลขท้าย 3 ตัว มูลค่า 2,000 บาท"));
        assertFalse(result.contains("2 ตัว มูลค่า 1,000"));
        // 555593 ends in 93, so it wins only the two-digit prize, and listReward holds exactly
        // that one entry.
        assertTrue(check.CheckLotto("555593").contains("รางวัลเลขท้าย 2 ตัว มูลค่า 1,000 บาท"));
        assertEquals(1, check.listReward.size());
        assertTrue(check.CheckLotto("803356").contains("รางวัลที่ 5 มูลค่า 10,000 บาท"));
    }

    @Test
    public void numberThatWinsNothingGetsOnlyAHeadline() {
        // A losing number still gets a non-empty headline, but no amount text and an empty
        // listReward.
        String result = check.CheckLotto("123456");
        assertFalse(result.isEmpty());
        assertFalse(result.contains("มูลค่า"));
        assertTrue(check.listReward.isEmpty());
    }

    @Test
    public void emptyTableGivesNoAnswer() {
        // With an empty table the result is an empty string, not even a headline.
        check.setMapLotto(new ArrayList<HashMap<String, String>>());
        assertEquals("", check.CheckLotto("100000"));
    }
}
