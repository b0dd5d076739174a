PRAGMA user_version = 1;
BEGIN;
CREATE TABLE video_channel (
  id INTEGER PRIMARY KEY,
  channel TEXT,
  name TEXT,
  category TEXT,
  category_th TEXT,
  status TEXT,
  dupdate TEXT
);
INSERT INTO video_channel VALUES
 (1, 'UCnewsMorningTh000000001', 'เรื่องเล่าเช้านี้', 'news', 'ข่าว', '1', '2024-03-10 07:00:00'),
 (2, 'UCnewsEveningTh000000002', 'ข่าวค่ำวันนี้', 'news', 'ข่าว', '1', '2024-03-10 07:00:00'),
 (3, 'UCmusicThaiHits000000003', 'เพลงฮิตไทย', 'music', 'เพลง', '1', '2024-03-11 07:00:00'),
 (4, 'UCmusicLuktung0000000004', 'ลูกทุ่งฮิต', 'music', 'เพลง', '1', '2024-03-11 07:00:00'),
 (5, 'UCcomedyThai000000000005', 'ตลกคาเฟ่', 'comedy', 'ตลก', '1', '2024-03-12 07:00:00'),
 (6, 'UCcookingThai00000000006', 'ครัวคุณแม่', 'food', 'อาหาร', '1', '2024-03-12 07:00:00'),
 (7, 'UCrd8dvF3mc7Oo6cd5Pfb0jA', 'เลขเด็ดงวดนี้', 'lotto', 'หวย', '1', '2024-03-13 07:00:00'),
 (8, 'UClottoThaiNews000000008', 'ข่าวหวยรายงวด', 'lotto', 'หวย', '1', '2024-03-13 07:00:00');
COMMIT;
