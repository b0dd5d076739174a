PRAGMA user_version = 1;
BEGIN;
-- myradio: read by position (QueryCategory, radio/*, ActivityApp adapters)
CREATE TABLE myradio (
  id INTEGER PRIMARY KEY,
  name TEXT,
  url TEXT,
  icon TEXT,
  category TEXT,
  isplay TEXT,
  detail TEXT,
  more TEXT,
  dupdate TEXT
);
-- myradio2: column order of BeautifulRadio HomeFragment/CategoryFragment/WidgetStation
-- (select * from myradio2,category): myradio2's 15 columns, then category's.
CREATE TABLE myradio2 (
  id INTEGER PRIMARY KEY,
  name TEXT,
  description TEXT,
  tags TEXT,
  url TEXT,
  icon TEXT,
  category_station TEXT,
  isplay TEXT,
  fav TEXT,
  metakey TEXT,
  metavar TEXT,
  open TEXT,
  open_url TEXT,
  dupdate TEXT,
  stream_from TEXT
);
CREATE TABLE category (
  id INTEGER PRIMARY KEY,
  name TEXT,
  icon TEXT,
  icon_off TEXT,
  color TEXT,
  status TEXT,
  priority TEXT,
  dupdate TEXT
);

-- icon is a file name: the code prefixes http://203.0.113.10/modules/image/radio/
INSERT INTO myradio VALUES
 (1, 'คลื่นเพลงไทย 95', 'http://203.0.113.10/stream/thai95.m3u8', 'thai95.png', 'thai', '1', 'เพลงไทย', '0', '2024-02-01 08:00:00'),
 (2, 'ลูกทุ่งมหานคร', 'http://203.0.113.10/stream/luktung.m3u8', 'luktung.png', 'thai', '1', 'เพลงไทย', '1', '2024-02-02 08:00:00'),
 (3, 'อินเตอร์ฮิต 103', 'http://203.0.113.10/stream/inter103.m3u8', 'inter103.png', 'inter', '1', 'เพลงสากล', '0', '2024-02-03 08:00:00'),
 (4, 'คลาสสิกยามเย็น', 'http://203.0.113.10/stream/classic.m3u8', 'classic.png', 'classic', '1', 'เพลงคลาสสิก', '0', '2024-02-04 08:00:00'),
 (5, 'อีซี่ลิสซึ่น 105', 'http://203.0.113.10/stream/ezy105.m3u8', 'ezy105.png', 'ezy', '1', 'เพลงฟังสบาย', '1', '2024-02-05 08:00:00'),
 (6, 'เคป็อปสเตชั่น', 'http://203.0.113.10/stream/kpop.m3u8', 'kpop.png', 'kpop', '1', 'เพลงเกาหลี', '0', '2024-02-06 08:00:00'),
 (7, 'ข่าวต้นชั่วโมง', 'http://203.0.113.10/stream/newsradio.m3u8', 'newsradio.png', 'news', '1', 'ข่าว', '0', '2024-02-07 08:00:00'),
 (8, 'วิทยุหวยรวย', 'http://203.0.113.10/stream/huayradio.m3u8', 'huayradio.png', 'news', '1', 'ข่าว', '0', '2024-02-08 08:00:00'),
 (9, 'คลื่นทดลอง', 'http://203.0.113.10/stream/test.m3u8', 'test.png', 'thai', '0', 'เพลงไทย', '0', '2024-02-09 08:00:00');

INSERT INTO category VALUES
 (1, 'เพลงไทย', 'http://203.0.113.10/img/rcat_thai.png', 'http://203.0.113.10/img/rcat_thai_off.png', '#E53935', '1', '1', '2024-01-10 08:00:00'),
 (2, 'เพลงสากล', 'http://203.0.113.10/img/rcat_inter.png', 'http://203.0.113.10/img/rcat_inter_off.png', '#1E88E5', '1', '2', '2024-01-10 08:00:00'),
 (3, 'ข่าว', 'http://203.0.113.10/img/rcat_news.png', 'http://203.0.113.10/img/rcat_news_off.png', '#43A047', '1', '3', '2024-01-10 08:00:00'),
 (4, 'ลูกทุ่ง', 'http://203.0.113.10/img/rcat_luktung.png', 'http://203.0.113.10/img/rcat_luktung_off.png', '#FB8C00', '1', '4', '2024-01-10 08:00:00');

INSERT INTO myradio2 VALUES
 (1, 'คลื่นเพลงไทย 95', 'เพลงไทยฮิตตลอดวัน', 'ไทย,ป็อป', 'http://203.0.113.10/stream/thai95.m3u8', 'thai95.png', '1', '1', '0', '', '', '0', '', '2024-03-01 08:00:00', 'http'),
 (2, 'ป็อปไทยเรดิโอ', 'เพลงป็อปไทยใหม่', 'ไทย,ป็อป', 'http://203.0.113.10/stream/popthai.m3u8', 'popthai.png', '1', '1', '1', '', '', '0', '', '2024-03-02 08:00:00', 'http'),
 (3, 'อินเตอร์ฮิต 103', 'เพลงสากลฮิต', 'สากล', 'http://203.0.113.10/stream/inter103.m3u8', 'inter103.png', '2', '1', '0', '', '', '0', '', '2024-03-03 08:00:00', 'http'),
 (4, 'แจ๊สยามค่ำ', 'แจ๊สและบลูส์', 'สากล,แจ๊ส', 'http://203.0.113.10/stream/jazz.m3u8', 'jazz.png', '2', '1', '0', '', '', '0', '', '2024-03-04 08:00:00', 'http'),
 (5, 'ข่าวต้นชั่วโมง', 'ข่าวทุกชั่วโมง', 'ข่าว', 'http://203.0.113.10/stream/newsradio.m3u8', 'newsradio.png', '3', '1', '0', '', '', '0', '', '2024-03-05 08:00:00', 'http'),
 (6, 'ลูกทุ่งมหานคร', 'ลูกทุ่งตลอดวัน', 'ลูกทุ่ง', 'http://203.0.113.10/stream/luktung.m3u8', 'luktung.png', '4', '1', '1', '', '', '0', '', '2024-03-06 08:00:00', 'http'),
 (7, 'ลูกทุ่งบ้านนา', 'ลูกทุ่งเพลงเก่า', 'ลูกทุ่ง', 'http://203.0.113.10/stream/banna.m3u8', 'banna.png', '4', '0', '0', '', '', '0', '', '2024-03-07 08:00:00', 'http'),
 (8, 'เพลงไทยยุค 90', 'เพลงไทยเก่า', 'ไทย', 'http://203.0.113.10/stream/thai90.m3u8', 'thai90.png', '1', '0', '0', '', '', '0', '', '2024-03-08 08:00:00', 'http');
COMMIT;
