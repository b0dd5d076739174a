PRAGMA user_version = 1;
BEGIN;
CREATE TABLE quote_category (
  id INTEGER PRIMARY KEY,
  title TEXT,
  image TEXT,
  details TEXT,
  more TEXT,
  more2 TEXT,
  more3 TEXT,
  status TEXT,
  dupdate TEXT
);
CREATE TABLE quote_word (
  id INTEGER PRIMARY KEY,
  category_id TEXT,
  title TEXT,
  image TEXT,
  details TEXT,
  author TEXT,
  fav TEXT,
  more TEXT,
  more2 TEXT,
  more3 TEXT,
  status TEXT,
  dupdate TEXT
);
-- category_id holds the category name (grouped and matched as text)
CREATE TABLE quote_social (
  id INTEGER PRIMARY KEY,
  category_id TEXT,
  name TEXT,
  page_id TEXT,
  image TEXT,
  details TEXT,
  more TEXT,
  more2 TEXT,
  more3 TEXT,
  status TEXT,
  dupdate TEXT
);

INSERT INTO quote_category VALUES
 (1, 'คำคมชีวิต', 'http://203.0.113.10/img/qcat_life.png', 'ข้อคิดดี ๆ สำหรับการใช้ชีวิต', '', '', '', '1', '2024-01-15 08:00:00'),
 (2, 'คำคมความรัก', 'http://203.0.113.10/img/qcat_love.png', 'คำคมเรื่องความรัก', '', '', '', '1', '2024-01-15 08:00:00'),
 (3, 'คำคมกำลังใจ', 'http://203.0.113.10/img/qcat_cheer.png', 'คำคมให้กำลังใจ', '', '', '', '1', '2024-01-16 08:00:00'),
 (4, 'คำคมการทำงาน', 'http://203.0.113.10/img/qcat_work.png', 'ข้อคิดเรื่องการทำงาน', '', '', '', '1', '2024-01-16 08:00:00'),
 (999, 'รายการโปรด', 'http://203.0.113.10/img/qcat_fav.png', 'คำคมที่ชอบ', '', '', '', '1', '2024-01-15 08:00:00');

INSERT INTO quote_word VALUES
 (1, '1', 'ชีวิตคือการเดินทาง ไม่ใช่จุดหมาย', 'http://203.0.113.10/img/quote1.png', 'ข้อคิดประจำวัน', 'ไม่ทราบนาม', '0', '', '', '', '1', '2024-02-01 08:00:00'),
 (2, '1', 'วันนี้ดีที่สุด เพราะเราเลือกได้', 'http://203.0.113.10/img/quote2.png', 'ข้อคิดประจำวัน', 'ไม่ทราบนาม', '1', '', '', '', '1', '2024-02-02 08:00:00'),
 (3, '2', 'รักแท้คือการให้ โดยไม่หวังสิ่งใด', 'http://203.0.113.10/img/quote3.png', 'คำคมความรัก', 'ไม่ทราบนาม', '0', '', '', '', '1', '2024-02-03 08:00:00'),
 (4, '2', 'ใจที่ดี ย่อมพบสิ่งที่ดี', 'http://203.0.113.10/img/quote4.png', 'คำคมความรัก', 'ไม่ทราบนาม', '1', '', '', '', '1', '2024-02-04 08:00:00'),
 (5, '3', 'ล้มได้ ก็ลุกได้ สู้ต่อไป', 'http://203.0.113.10/img/quote5.png', 'คำคมกำลังใจ', 'ไม่ทราบนาม', '0', '', '', '', '1', '2024-02-05 08:00:00'),
 (6, '4', 'งานหนักไม่เคยฆ่าใคร ความเกียจคร้านต่างหาก', 'http://203.0.113.10/img/quote6.png', 'ข้อคิดเรื่องงาน', 'ไม่ทราบนาม', '0', '', '', '', '1', '2024-02-06 08:00:00');

-- DAO_Quote.getQuoteRandomSize draws ids from 0..3255: the other ids repeat the six quotes above
WITH RECURSIVE n(i) AS (SELECT 0 UNION ALL SELECT i + 1 FROM n WHERE i < 3255)
INSERT INTO quote_word
SELECT n.i, q.category_id, q.title, q.image, q.details, q.author, '0', '', '', '', '1', '2024-02-10 08:00:00'
FROM n JOIN quote_word q ON q.id = (n.i % 6) + 1
WHERE n.i NOT BETWEEN 1 AND 6;

INSERT INTO quote_social VALUES
 (1, 'คำคมชีวิต', 'คำคมโดนใจ', 'quotepage.life', 'http://203.0.113.10/img/qs_life.png', 'เพจคำคมชีวิต', '0', '', '', '1', '2024-03-01 08:00:00'),
 (2, 'คำคมชีวิต', 'ข้อคิดดีดี', 'quotepage.think', 'http://203.0.113.10/img/qs_think.png', 'เพจข้อคิด', '1', '', '', '1', '2024-03-02 08:00:00'),
 (3, 'คำคมความรัก', 'รักนะ คำคม', 'quotepage.love', 'http://203.0.113.10/img/qs_love.png', 'เพจคำคมความรัก', '0', '', '', '1', '2024-03-03 08:00:00'),
 (4, 'คำคมกำลังใจ', 'สู้ ๆ นะ', 'quotepage.cheer', 'http://203.0.113.10/img/qs_cheer.png', 'เพจให้กำลังใจ', '0', '', '', '1', '2024-03-04 08:00:00');
COMMIT;
