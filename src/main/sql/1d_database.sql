PRAGMA user_version = 1;
BEGIN;
-- drama database (DramaApp.Object.DatabaseAMARD)
CREATE TABLE drama (
  id INTEGER PRIMARY KEY,
  name TEXT,
  image TEXT,
  url_details TEXT,
  channel_id TEXT,
  status TEXT,
  more TEXT,
  more2 TEXT,
  more3 TEXT,
  dupdate TEXT
);
CREATE TABLE drama_channel (
  id INTEGER PRIMARY KEY,
  name TEXT,
  icon TEXT,
  more TEXT,
  more2 TEXT,
  more3 TEXT,
  dupdate TEXT
);
-- read with select * as: id, name, icon, more, dupdate, more2, more3
CREATE TABLE playlist_category (
  id INTEGER PRIMARY KEY,
  name TEXT,
  icon TEXT,
  more TEXT,
  dupdate TEXT,
  more2 TEXT,
  more3 TEXT
);
-- more holds the YouTube channel id
CREATE TABLE playlist_channel (
  id INTEGER PRIMARY KEY,
  name TEXT,
  more TEXT,
  dupdate TEXT
);
-- url: playlist / channel id or search words; more: its feed type (playlist, channel, query)
CREATE TABLE playlist_items (
  id INTEGER PRIMARY KEY,
  name TEXT,
  channel_id TEXT,
  category_id TEXT,
  image TEXT,
  url TEXT,
  date_onair TEXT,
  status TEXT,
  more TEXT,
  more2 TEXT,
  more3 TEXT,
  dupdate TEXT
);

INSERT INTO drama_channel VALUES
 (1, 'ช่องสาม', 'http://203.0.113.10/img/dch3.png', '', '1', '1', '2024-05-01 08:00:00'),
 (2, 'ช่องเจ็ด', 'http://203.0.113.10/img/dch7.png', '', '1', '2', '2024-05-01 08:00:00'),
 (3, 'ช่องวัน', 'http://203.0.113.10/img/dchone.png', '', '1', '3', '2024-05-02 08:00:00'),
 (4, 'ช่องเก่า', 'http://203.0.113.10/img/dchold.png', '', '0', '4', '2024-05-02 08:00:00');

INSERT INTO drama VALUES
 (1, 'ดวงใจในมนต์รัก', 'http://203.0.113.10/img/drama1.png', 'http://203.0.113.10/drama/duangjai', '1', '1', '', '1', '0', '2024-06-01 20:00:00'),
 (2, 'บ้านทรายทอง', 'http://203.0.113.10/img/drama2.png', 'http://203.0.113.10/drama/baansaithong', '1', '1', '', '2', '1', '2024-06-02 20:00:00'),
 (3, 'สายลมรักริมฝั่ง', 'http://203.0.113.10/img/drama3.png', 'http://203.0.113.10/drama/sailom', '2', '1', '', '3', '0', '2024-06-03 20:00:00'),
 (4, 'ทองเนื้อเก้า', 'http://203.0.113.10/img/drama4.png', 'http://203.0.113.10/drama/thongnuakao', '2', '1', '', '4', '0', '2024-06-04 20:00:00'),
 (5, 'เพลิงพระนาง', 'http://203.0.113.10/img/drama5.png', 'http://203.0.113.10/drama/plerngphranang', '3', '1', '', '5', '0', '2024-06-05 20:00:00'),
 (6, 'วันทอง', 'http://203.0.113.10/img/drama6.png', 'http://203.0.113.10/drama/wanthong', '3', '1', '', '6', '0', '2024-06-06 20:00:00');

INSERT INTO playlist_category VALUES
 (1, 'เพลงฮิต', 'http://203.0.113.10/img/pcat_music.png', '1', '2024-04-01 08:00:00', '', ''),
 (2, 'ทำอาหาร', 'http://203.0.113.10/img/pcat_food.png', '1', '2024-04-01 08:00:00', '', ''),
 (3, 'ท่องเที่ยว', 'http://203.0.113.10/img/pcat_travel.png', '1', '2024-04-02 08:00:00', '', ''),
 (4, 'สารคดี', 'http://203.0.113.10/img/pcat_doc.png', '0', '2024-04-02 08:00:00', '', '');

INSERT INTO playlist_channel VALUES
 (1, 'เพลงฮิตไทย', 'UCmusicThaiHits000000003', '2024-04-05 08:00:00'),
 (2, 'ครัวคุณแม่', 'UCcookingThai00000000006', '2024-04-05 08:00:00'),
 (3, 'เที่ยวไทยไปด้วยกัน', 'UCtravelThai000000000007', '2024-04-06 08:00:00');

INSERT INTO playlist_items VALUES
 (1, 'รวมเพลงฮิตประจำสัปดาห์', '1', '1', 'http://203.0.113.10/img/pl_music1.png', 'PLmusicWeeklyTh0000000001', '2024-04-10', '1', 'playlist', '', '', '2024-04-10 08:00:00'),
 (2, 'เพลงลูกทุ่งยอดนิยม', '1', '1', 'http://203.0.113.10/img/pl_music2.png', 'PLluktungTop000000000002', '2024-04-11', '1', 'playlist', '', '', '2024-04-11 08:00:00'),
 (3, 'ครัวคุณแม่ ทุกตอน', '2', '2', 'http://203.0.113.10/img/pl_food1.png', 'UCcookingThai00000000006', '2024-04-12', '1', 'channel', '', '', '2024-04-12 08:00:00'),
 (4, 'ต้มยำกุ้ง', '2', '2', 'http://203.0.113.10/img/pl_food2.png', 'ต้มยำกุ้ง สูตร', '2024-04-13', '1', 'query', '', '', '2024-04-13 08:00:00'),
 (5, 'เที่ยวเชียงใหม่', '3', '3', 'http://203.0.113.10/img/pl_travel1.png', 'PLtravelChiangmai0000005', '2024-04-14', '1', 'playlist', '', '', '2024-04-14 08:00:00'),
 (6, 'เที่ยวทะเลใต้', '3', '3', 'http://203.0.113.10/img/pl_travel2.png', 'PLtravelSouthSea00000006', '2024-04-15', '1', 'playlist', '', '', '2024-04-15 08:00:00');
COMMIT;
