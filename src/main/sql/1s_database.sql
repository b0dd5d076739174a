PRAGMA user_version = 1;
BEGIN;
CREATE TABLE mysocial (
  id INTEGER PRIMARY KEY,
  name TEXT,
  icon TEXT,
  feed_id TEXT,
  more TEXT,
  description TEXT,
  dupdate TEXT
);
INSERT INTO mysocial VALUES
 (1, 'คลิปข่าวเด่น', 'http://203.0.113.10/img/social_news.png', 'newsclip.th', '1', '1', '2024-04-01 09:00:00'),
 (2, 'คลิปตลกวันนี้', 'http://203.0.113.10/img/social_funny.png', 'funnyclip.th', '1', '2', '2024-04-02 09:00:00'),
 (3, 'ไฮไลท์ฟุตบอล', 'http://203.0.113.10/img/social_football.png', 'HighlightsHD.tv', '1', '3', '2024-04-03 09:00:00'),
 (4, 'เมนูอาหารไทย', 'http://203.0.113.10/img/social_food.png', 'thaifood.th', '1', '4', '2024-04-04 09:00:00'),
 (5, 'ท่องเที่ยวทั่วไทย', 'http://203.0.113.10/img/social_travel.png', 'thaitravel.th', '0', '5', '2024-04-05 09:00:00');
COMMIT;
