PRAGMA user_version = 1;
BEGIN;
CREATE TABLE category (
  id INTEGER PRIMARY KEY,
  title TEXT,
  details TEXT,
  image TEXT,
  status TEXT,
  more TEXT,
  more2 TEXT,
  dupdate TEXT
);
-- title is "<name> โทร. <number>", details the number dialled
CREATE TABLE emergency (
  id INTEGER PRIMARY KEY,
  category_id TEXT,
  title TEXT,
  details TEXT,
  image TEXT,
  more TEXT,
  more2 TEXT,
  status TEXT,
  dupdate TEXT
);
INSERT INTO category VALUES
 (1, 'เหตุด่วนเหตุร้าย', 'แจ้งเหตุด่วนและเหตุร้าย', 'http://203.0.113.10/img/ecat_police.png', '1', '', '', '2024-01-20 08:00:00'),
 (2, 'การแพทย์', 'เจ็บป่วยฉุกเฉิน', 'http://203.0.113.10/img/ecat_medical.png', '1', '', '', '2024-01-20 08:00:00'),
 (3, 'สาธารณูปโภค', 'ไฟฟ้า ประปา', 'http://203.0.113.10/img/ecat_utility.png', '1', '', '', '2024-01-21 08:00:00'),
 (4, 'การเดินทาง', 'จราจรและขนส่ง', 'http://203.0.113.10/img/ecat_travel.png', '1', '', '', '2024-01-21 08:00:00');
INSERT INTO emergency VALUES
 (1, '1', 'แจ้งเหตุด่วนเหตุร้าย โทร. 191', '191', 'http://203.0.113.10/img/em_191.png', '1', '', '1', '2024-02-01 08:00:00'),
 (2, '1', 'แจ้งเหตุไฟไหม้ โทร. 199', '199', 'http://203.0.113.10/img/em_199.png', '0', '', '1', '2024-02-01 08:00:00'),
 (3, '2', 'เจ็บป่วยฉุกเฉิน โทร. 1669', '1669', 'http://203.0.113.10/img/em_1669.png', '1', '', '1', '2024-02-02 08:00:00'),
 (4, '2', 'สายด่วนสุขภาพจิต โทร. 1323', '1323', 'http://203.0.113.10/img/em_1323.png', '0', '', '1', '2024-02-02 08:00:00'),
 (5, '3', 'การไฟฟ้านครหลวง โทร. 1130', '1130', 'http://203.0.113.10/img/em_1130.png', '0', '', '1', '2024-02-03 08:00:00'),
 (6, '4', 'ตำรวจทางหลวง โทร. 1193', '1193', 'http://203.0.113.10/img/em_1193.png', '0', '', '1', '2024-02-04 08:00:00');
COMMIT;
