PRAGMA user_version = 1;
BEGIN;
CREATE TABLE mytv (
  id INTEGER PRIMARY KEY,
  name TEXT,
  category TEXT,
  image TEXT,
  url TEXT,
  status TEXT,
  details TEXT,
  dupdate TEXT,
  ch_id TEXT,
  favourite TEXT,
  more TEXT
);
CREATE TABLE mytv_channel (
  id INTEGER PRIMARY KEY,
  name TEXT,
  category TEXT,
  image TEXT,
  more TEXT,
  dupdate TEXT,
  status TEXT
);
CREATE TABLE mytv_category (
  id INTEGER PRIMARY KEY,
  name TEXT,
  dupdate TEXT,
  status TEXT,
  icon TEXT,
  more TEXT,
  more2 TEXT
);
CREATE TABLE bookmark (
  id INTEGER PRIMARY KEY,
  chanel_id TEXT,
  more TEXT,
  more2 TEXT
);

INSERT INTO mytv_category VALUES
 (0, 'ทั้งหมด', '2024-01-05 09:00:00', '1', 'http://203.0.113.10/img/cat_all.png', '', ''),
 (1, 'ทีวีดิจิตอล', '2024-01-05 09:00:00', '1', 'http://203.0.113.10/img/cat_digital.png', '', ''),
 (2, 'ข่าว', '2024-01-05 09:00:00', '1', 'http://203.0.113.10/img/cat_news.png', '', ''),
 (3, 'บันเทิง', '2024-02-10 09:00:00', '1', 'http://203.0.113.10/img/cat_ent.png', '', ''),
 (4, 'กีฬา', '2024-02-10 09:00:00', '1', 'http://203.0.113.10/img/cat_sport.png', '', ''),
 (999, 'รายการโปรด', '2024-01-05 09:00:00', '1', 'http://203.0.113.10/img/cat_fav.png', '', '');

-- image holds the ids of the categories a channel belongs to (matched with like '%id%')
INSERT INTO mytv_channel VALUES
 (1, 'ช่องสาม เอชดี', 'digital', '0,1,3', '0', '2024-03-01 08:00:00', '1'),
 (2, 'ช่องห้า', 'digital', '0,1,2', '1', '2024-03-01 08:00:00', '1'),
 (3, 'ช่องเจ็ด เอชดี', 'digital', '0,1,3', '0', '2024-03-02 08:00:00', '1'),
 (4, 'ไทยพีบีเอส', 'digital', '0,1,2', '0', '2024-03-02 08:00:00', '1'),
 (5, 'ข่าวเช้าทีวี', 'news', '0,2', '0', '2024-04-11 08:00:00', '1'),
 (6, 'กีฬาไทยทีวี', 'sport', '0,4', '0', '2024-04-12 08:00:00', '1');

INSERT INTO mytv VALUES
 (1, 'ช่องสาม เอชดี', 'digital', 'http://203.0.113.10/img/ch3.png', 'http://203.0.113.10/stream/ch3.m3u8', '1', 'ทีวีดิจิตอล', '2024-05-01 10:00:00', '1', '0', ''),
 (2, 'ช่องห้า', 'digital', 'http://203.0.113.10/img/ch5.png', 'http://203.0.113.10/stream/ch5.m3u8', '1', 'ทีวีดิจิตอล', '2024-05-02 10:00:00', '2', '1', ''),
 (3, 'ช่องเจ็ด เอชดี', 'digital', 'http://203.0.113.10/img/ch7.png', 'http://203.0.113.10/stream/ch7.m3u8', '1', 'ทีวีดิจิตอล', '2024-05-03 10:00:00', '3', '0', ''),
 (4, 'ไทยพีบีเอส', 'digital', 'http://203.0.113.10/img/tpbs.png', 'http://203.0.113.10/stream/tpbs.m3u8', '1', 'ทีวีดิจิตอล', '2024-05-04 10:00:00', '4', '1', ''),
 (5, 'ข่าวเช้าทีวี', 'news', 'http://203.0.113.10/img/newsam.png', 'http://203.0.113.10/stream/newsam.m3u8', '1', 'ข่าว', '2024-06-01 10:00:00', '5', '0', ''),
 (6, 'ข่าวค่ำทีวี', 'news', 'http://203.0.113.10/img/newspm.png', 'http://203.0.113.10/stream/newspm.m3u8', '1', 'ข่าว', '2024-06-02 10:00:00', '5', '0', ''),
 (7, 'กีฬาไทยทีวี', 'sport', 'http://203.0.113.10/img/sport.png', 'http://203.0.113.10/stream/sport.m3u8', '1', 'กีฬา', '2024-06-03 10:00:00', '6', '0', 'download'),
 (8, 'กีฬาไทยทีวี 2', 'sport', 'http://203.0.113.10/img/sport2.png', 'http://203.0.113.10/stream/sport2.m3u8', '0', 'กีฬา', '2024-06-04 10:00:00', '6', '0', '');

INSERT INTO bookmark VALUES (1, '2', '', '');
COMMIT;
