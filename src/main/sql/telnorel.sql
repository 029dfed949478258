-- Build (from the repo root): rm -f src/main/res/raw/telnorel.db && sqlite3 src/main/res/raw/telnorel.db < src/main/sql/telnorel.sql

-- The database as version 1.01 shipped it (R.raw.telnorel; DatabaseHelper copies it to
-- <external storage>/telnorel/telnorel.db on first use). Table config is left out: the splash
-- makes it (config_create, config) and then runs MigrationScripts "1.01to1.43", which adds
-- passenger.createTime/phone/sex/lastName/firstName and dingdan.createTime/price/pnr/
-- description/data/flag, renames airlines JD/KY/GS/CN/AE and inserts NS.

-- Saved passengers: idtype '1' domestic (ID card), '2' international (passport).
CREATE TABLE passenger(
	id integer PRIMARY KEY AUTOINCREMENT,
	name text,
	idtype text,
	pid text,
	birthday text,
	pinyin text,
	country text,
	valid text
);

-- Local orders: type '1' domestic, '2' international (1.40 deletes the type '2' rows).
CREATE TABLE dingdan(
	id integer PRIMARY KEY AUTOINCREMENT,
	status text,
	type text,
	search text,
	ticket text,
	go text,
	back text,
	orderId text
);

-- Search history: ticketType 1 domestic, 2 international, 3 flight status.
CREATE TABLE history(
	id integer PRIMARY KEY AUTOINCREMENT,
	fromName text,
	fromCode text,
	toName text,
	toCode text,
	ticketType text
);

-- Carriers, looked up by two-letter IATA code.
CREATE TABLE airline(
	id integer PRIMARY KEY AUTOINCREMENT,
	name text,
	code text,
	nameEn text
);

-- Airports, looked up by IATA code; cityId is the domestic row of the city (empty abroad).
CREATE TABLE airport(
	id integer PRIMARY KEY AUTOINCREMENT,
	name text,
	code text,
	nameEn text,
	cityId text
);

-- Domestic cities for the city picker. firstLetter is the index letter of the list
-- (arrays.xml flight_city_first_letter: 热门, then A..Z without I O U V); a hot city has its
-- letter followed by a digit 0-2, which files it under 热门 instead.
CREATE TABLE domestic(
	id integer PRIMARY KEY AUTOINCREMENT,
	cityName text,
	cityCode text,
	cityEName text,
	firstLetter text,
	acronym text
);

-- International routes (rows come from res/raw/line.sql). The departure picker shows the
-- departures with the highest hot; hot is numeric so it sorts as a number.
CREATE TABLE line(
	id integer PRIMARY KEY AUTOINCREMENT,
	flyfrom text,
	flyto text,
	flyfromname text,
	flytoname text,
	hot integer
);

-- Names as of 1.01 (JD still under its pre-2010 Chinese name); 1.10 renames JD, and 1.31
-- renames KY, GS, CN, AE and adds NS.
INSERT INTO airline(id, name, code, nameEn) VALUES(1, '中国国际航空', 'CA', 'Air China');
INSERT INTO airline(id, name, code, nameEn) VALUES(2, '东方航空', 'MU', 'China Eastern Airlines');
INSERT INTO airline(id, name, code, nameEn) VALUES(3, '南方航空', 'CZ', 'China Southern Airlines');
INSERT INTO airline(id, name, code, nameEn) VALUES(4, '海南航空', 'HU', 'Hainan Airlines');
INSERT INTO airline(id, name, code, nameEn) VALUES(5, '深圳航空', 'ZH', 'Shenzhen Airlines');
INSERT INTO airline(id, name, code, nameEn) VALUES(6, '四川航空', '3U', 'Sichuan Airlines');
INSERT INTO airline(id, name, code, nameEn) VALUES(7, '厦门航空', 'MF', 'Xiamen Airlines');
INSERT INTO airline(id, name, code, nameEn) VALUES(8, '山东航空', 'SC', 'Shandong Airlines');
INSERT INTO airline(id, name, code, nameEn) VALUES(9, '上海航空', 'FM', 'Shanghai Airlines');
INSERT INTO airline(id, name, code, nameEn) VALUES(10, '金鹿航空', 'JD', 'Beijing Capital Airlines');
INSERT INTO airline(id, name, code, nameEn) VALUES(11, '昆明航空', 'KY', 'Kunming Airlines');
INSERT INTO airline(id, name, code, nameEn) VALUES(12, '大新华快运', 'GS', 'Grand China Express');
INSERT INTO airline(id, name, code, nameEn) VALUES(13, '大新华航空', 'CN', 'Grand China Air');
INSERT INTO airline(id, name, code, nameEn) VALUES(14, '华信航空', 'AE', 'Mandarin Airlines');
INSERT INTO airline(id, name, code, nameEn) VALUES(15, '春秋航空', '9C', 'Spring Airlines');
INSERT INTO airline(id, name, code, nameEn) VALUES(16, '吉祥航空', 'HO', 'Juneyao Airlines');
INSERT INTO airline(id, name, code, nameEn) VALUES(17, '奥凯航空', 'BK', 'Okay Airways');
INSERT INTO airline(id, name, code, nameEn) VALUES(18, '祥鹏航空', '8L', 'Lucky Air');
INSERT INTO airline(id, name, code, nameEn) VALUES(19, '中国联合航空', 'KN', 'China United Airlines');
INSERT INTO airline(id, name, code, nameEn) VALUES(20, '成都航空', 'EU', 'Chengdu Airlines');
INSERT INTO airline(id, name, code, nameEn) VALUES(21, '华夏航空', 'G5', 'China Express Airlines');
INSERT INTO airline(id, name, code, nameEn) VALUES(22, '西部航空', 'PN', 'West Air');
INSERT INTO airline(id, name, code, nameEn) VALUES(23, '国泰航空', 'CX', 'Cathay Pacific');
INSERT INTO airline(id, name, code, nameEn) VALUES(24, '港龙航空', 'KA', 'Dragonair');
INSERT INTO airline(id, name, code, nameEn) VALUES(25, '澳门航空', 'NX', 'Air Macau');
INSERT INTO airline(id, name, code, nameEn) VALUES(26, '中华航空', 'CI', 'China Airlines');
INSERT INTO airline(id, name, code, nameEn) VALUES(27, '长荣航空', 'BR', 'EVA Air');
INSERT INTO airline(id, name, code, nameEn) VALUES(28, '日本航空', 'JL', 'Japan Airlines');
INSERT INTO airline(id, name, code, nameEn) VALUES(29, '全日空', 'NH', 'All Nippon Airways');
INSERT INTO airline(id, name, code, nameEn) VALUES(30, '大韩航空', 'KE', 'Korean Air');
INSERT INTO airline(id, name, code, nameEn) VALUES(31, '韩亚航空', 'OZ', 'Asiana Airlines');
INSERT INTO airline(id, name, code, nameEn) VALUES(32, '新加坡航空', 'SQ', 'Singapore Airlines');
INSERT INTO airline(id, name, code, nameEn) VALUES(33, '泰国国际航空', 'TG', 'Thai Airways International');
INSERT INTO airline(id, name, code, nameEn) VALUES(34, '马来西亚航空', 'MH', 'Malaysia Airlines');
INSERT INTO airline(id, name, code, nameEn) VALUES(35, '越南航空', 'VN', 'Vietnam Airlines');
INSERT INTO airline(id, name, code, nameEn) VALUES(36, '美国联合航空', 'UA', 'United Airlines');
INSERT INTO airline(id, name, code, nameEn) VALUES(37, '美国航空', 'AA', 'American Airlines');
INSERT INTO airline(id, name, code, nameEn) VALUES(38, '达美航空', 'DL', 'Delta Air Lines');
INSERT INTO airline(id, name, code, nameEn) VALUES(39, '加拿大航空', 'AC', 'Air Canada');
INSERT INTO airline(id, name, code, nameEn) VALUES(40, '英国航空', 'BA', 'British Airways');
INSERT INTO airline(id, name, code, nameEn) VALUES(41, '法国航空', 'AF', 'Air France');
INSERT INTO airline(id, name, code, nameEn) VALUES(42, '汉莎航空', 'LH', 'Lufthansa');
INSERT INTO airline(id, name, code, nameEn) VALUES(43, '澳洲航空', 'QF', 'Qantas');
INSERT INTO airline(id, name, code, nameEn) VALUES(44, '阿联酋航空', 'EK', 'Emirates');

-- Hot cities first (letter + digit), then the rest by letter.
INSERT INTO domestic(id, cityName, cityCode, cityEName, firstLetter, acronym) VALUES(1, '北京', 'PEK', 'BeiJing', 'B0', 'BJ');
INSERT INTO domestic(id, cityName, cityCode, cityEName, firstLetter, acronym) VALUES(2, '上海', 'SHA', 'ShangHai', 'S0', 'SH');
INSERT INTO domestic(id, cityName, cityCode, cityEName, firstLetter, acronym) VALUES(3, '广州', 'CAN', 'GuangZhou', 'G0', 'GZ');
INSERT INTO domestic(id, cityName, cityCode, cityEName, firstLetter, acronym) VALUES(4, '深圳', 'SZX', 'ShenZhen', 'S1', 'SZ');
INSERT INTO domestic(id, cityName, cityCode, cityEName, firstLetter, acronym) VALUES(5, '成都', 'CTU', 'ChengDu', 'C1', 'CD');
INSERT INTO domestic(id, cityName, cityCode, cityEName, firstLetter, acronym) VALUES(6, '杭州', 'HGH', 'HangZhou', 'H1', 'HZ');
INSERT INTO domestic(id, cityName, cityCode, cityEName, firstLetter, acronym) VALUES(7, '重庆', 'CKG', 'ChongQing', 'C2', 'CQ');
INSERT INTO domestic(id, cityName, cityCode, cityEName, firstLetter, acronym) VALUES(8, '西安', 'XIY', 'XiAn', 'X2', 'XA');
INSERT INTO domestic(id, cityName, cityCode, cityEName, firstLetter, acronym) VALUES(9, '昆明', 'KMG', 'KunMing', 'K2', 'KM');
INSERT INTO domestic(id, cityName, cityCode, cityEName, firstLetter, acronym) VALUES(10, '厦门', 'XMN', 'XiaMen', 'X', 'XM');
INSERT INTO domestic(id, cityName, cityCode, cityEName, firstLetter, acronym) VALUES(11, '武汉', 'WUH', 'WuHan', 'W', 'WH');
INSERT INTO domestic(id, cityName, cityCode, cityEName, firstLetter, acronym) VALUES(12, '南京', 'NKG', 'NanJing', 'N', 'NJ');
INSERT INTO domestic(id, cityName, cityCode, cityEName, firstLetter, acronym) VALUES(13, '青岛', 'TAO', 'QingDao', 'Q', 'QD');
INSERT INTO domestic(id, cityName, cityCode, cityEName, firstLetter, acronym) VALUES(14, '大连', 'DLC', 'DaLian', 'D', 'DL');
INSERT INTO domestic(id, cityName, cityCode, cityEName, firstLetter, acronym) VALUES(15, '长沙', 'CSX', 'ChangSha', 'C', 'CS');
INSERT INTO domestic(id, cityName, cityCode, cityEName, firstLetter, acronym) VALUES(16, '海口', 'HAK', 'HaiKou', 'H', 'HK');
INSERT INTO domestic(id, cityName, cityCode, cityEName, firstLetter, acronym) VALUES(17, '三亚', 'SYX', 'SanYa', 'S', 'SY');
INSERT INTO domestic(id, cityName, cityCode, cityEName, firstLetter, acronym) VALUES(18, '天津', 'TSN', 'TianJin', 'T', 'TJ');
INSERT INTO domestic(id, cityName, cityCode, cityEName, firstLetter, acronym) VALUES(19, '沈阳', 'SHE', 'ShenYang', 'S', 'SY');
INSERT INTO domestic(id, cityName, cityCode, cityEName, firstLetter, acronym) VALUES(20, '哈尔滨', 'HRB', 'HaErBin', 'H', 'HEB');
INSERT INTO domestic(id, cityName, cityCode, cityEName, firstLetter, acronym) VALUES(21, '乌鲁木齐', 'URC', 'WuLuMuQi', 'W', 'WLMQ');
INSERT INTO domestic(id, cityName, cityCode, cityEName, firstLetter, acronym) VALUES(22, '桂林', 'KWL', 'GuiLin', 'G', 'GL');
INSERT INTO domestic(id, cityName, cityCode, cityEName, firstLetter, acronym) VALUES(23, '拉萨', 'LXA', 'LaSa', 'L', 'LS');
INSERT INTO domestic(id, cityName, cityCode, cityEName, firstLetter, acronym) VALUES(24, '郑州', 'CGO', 'ZhengZhou', 'Z', 'ZZ');
INSERT INTO domestic(id, cityName, cityCode, cityEName, firstLetter, acronym) VALUES(25, '济南', 'TNA', 'JiNan', 'J', 'JN');
INSERT INTO domestic(id, cityName, cityCode, cityEName, firstLetter, acronym) VALUES(26, '福州', 'FOC', 'FuZhou', 'F', 'FZ');
INSERT INTO domestic(id, cityName, cityCode, cityEName, firstLetter, acronym) VALUES(27, '贵阳', 'KWE', 'GuiYang', 'G', 'GY');
INSERT INTO domestic(id, cityName, cityCode, cityEName, firstLetter, acronym) VALUES(28, '南宁', 'NNG', 'NanNing', 'N', 'NN');
INSERT INTO domestic(id, cityName, cityCode, cityEName, firstLetter, acronym) VALUES(29, '兰州', 'LHW', 'LanZhou', 'L', 'LZ');
INSERT INTO domestic(id, cityName, cityCode, cityEName, firstLetter, acronym) VALUES(30, '太原', 'TYN', 'TaiYuan', 'T', 'TY');
INSERT INTO domestic(id, cityName, cityCode, cityEName, firstLetter, acronym) VALUES(31, '合肥', 'HFE', 'HeFei', 'H', 'HF');
INSERT INTO domestic(id, cityName, cityCode, cityEName, firstLetter, acronym) VALUES(32, '南昌', 'KHN', 'NanChang', 'N', 'NC');
INSERT INTO domestic(id, cityName, cityCode, cityEName, firstLetter, acronym) VALUES(33, '长春', 'CGQ', 'ChangChun', 'C', 'CC');
INSERT INTO domestic(id, cityName, cityCode, cityEName, firstLetter, acronym) VALUES(34, '呼和浩特', 'HET', 'HuHeHaoTe', 'H', 'HHHT');
INSERT INTO domestic(id, cityName, cityCode, cityEName, firstLetter, acronym) VALUES(35, '银川', 'INC', 'YinChuan', 'Y', 'YC');
INSERT INTO domestic(id, cityName, cityCode, cityEName, firstLetter, acronym) VALUES(36, '宁波', 'NGB', 'NingBo', 'N', 'NB');
INSERT INTO domestic(id, cityName, cityCode, cityEName, firstLetter, acronym) VALUES(37, '温州', 'WNZ', 'WenZhou', 'W', 'WZ');
INSERT INTO domestic(id, cityName, cityCode, cityEName, firstLetter, acronym) VALUES(38, '烟台', 'YNT', 'YanTai', 'Y', 'YT');
INSERT INTO domestic(id, cityName, cityCode, cityEName, firstLetter, acronym) VALUES(39, '西宁', 'XNN', 'XiNing', 'X', 'XN');
INSERT INTO domestic(id, cityName, cityCode, cityEName, firstLetter, acronym) VALUES(40, '石家庄', 'SJW', 'ShiJiaZhuang', 'S', 'SJZ');
INSERT INTO domestic(id, cityName, cityCode, cityEName, firstLetter, acronym) VALUES(41, '丽江', 'LJG', 'LiJiang', 'L', 'LJ');
INSERT INTO domestic(id, cityName, cityCode, cityEName, firstLetter, acronym) VALUES(42, '张家界', 'DYG', 'ZhangJiaJie', 'Z', 'ZJJ');
INSERT INTO domestic(id, cityName, cityCode, cityEName, firstLetter, acronym) VALUES(43, '珠海', 'ZUH', 'ZhuHai', 'Z', 'ZH');
INSERT INTO domestic(id, cityName, cityCode, cityEName, firstLetter, acronym) VALUES(44, '九寨沟', 'JZH', 'JiuZhaiGou', 'J', 'JZG');
INSERT INTO domestic(id, cityName, cityCode, cityEName, firstLetter, acronym) VALUES(45, '黄山', 'TXN', 'HuangShan', 'H', 'HS');

-- Domestic airports (cityId = domestic.id), then the airports of the international routes.
INSERT INTO airport(name, code, nameEn, cityId) VALUES('首都国际机场', 'PEK', 'Beijing Capital International Airport', '1');
INSERT INTO airport(name, code, nameEn, cityId) VALUES('大兴国际机场', 'PKX', 'Beijing Daxing International Airport', '1');
INSERT INTO airport(name, code, nameEn, cityId) VALUES('虹桥国际机场', 'SHA', 'Shanghai Hongqiao International Airport', '2');
INSERT INTO airport(name, code, nameEn, cityId) VALUES('浦东国际机场', 'PVG', 'Shanghai Pudong International Airport', '2');
INSERT INTO airport(name, code, nameEn, cityId) VALUES('白云国际机场', 'CAN', 'Guangzhou Baiyun International Airport', '3');
INSERT INTO airport(name, code, nameEn, cityId) VALUES('宝安国际机场', 'SZX', 'Shenzhen Baoan International Airport', '4');
INSERT INTO airport(name, code, nameEn, cityId) VALUES('双流国际机场', 'CTU', 'Chengdu Shuangliu International Airport', '5');
INSERT INTO airport(name, code, nameEn, cityId) VALUES('萧山国际机场', 'HGH', 'Hangzhou Xiaoshan International Airport', '6');
INSERT INTO airport(name, code, nameEn, cityId) VALUES('江北国际机场', 'CKG', 'Chongqing Jiangbei International Airport', '7');
INSERT INTO airport(name, code, nameEn, cityId) VALUES('咸阳国际机场', 'XIY', 'Xian Xianyang International Airport', '8');
INSERT INTO airport(name, code, nameEn, cityId) VALUES('长水国际机场', 'KMG', 'Kunming Changshui International Airport', '9');
INSERT INTO airport(name, code, nameEn, cityId) VALUES('高崎国际机场', 'XMN', 'Xiamen Gaoqi International Airport', '10');
INSERT INTO airport(name, code, nameEn, cityId) VALUES('天河国际机场', 'WUH', 'Wuhan Tianhe International Airport', '11');
INSERT INTO airport(name, code, nameEn, cityId) VALUES('禄口国际机场', 'NKG', 'Nanjing Lukou International Airport', '12');
INSERT INTO airport(name, code, nameEn, cityId) VALUES('胶东国际机场', 'TAO', 'Qingdao Jiaodong International Airport', '13');
INSERT INTO airport(name, code, nameEn, cityId) VALUES('周水子国际机场', 'DLC', 'Dalian Zhoushuizi International Airport', '14');
INSERT INTO airport(name, code, nameEn, cityId) VALUES('黄花国际机场', 'CSX', 'Changsha Huanghua International Airport', '15');
INSERT INTO airport(name, code, nameEn, cityId) VALUES('美兰国际机场', 'HAK', 'Haikou Meilan International Airport', '16');
INSERT INTO airport(name, code, nameEn, cityId) VALUES('凤凰国际机场', 'SYX', 'Sanya Phoenix International Airport', '17');
INSERT INTO airport(name, code, nameEn, cityId) VALUES('滨海国际机场', 'TSN', 'Tianjin Binhai International Airport', '18');
INSERT INTO airport(name, code, nameEn, cityId) VALUES('桃仙国际机场', 'SHE', 'Shenyang Taoxian International Airport', '19');
INSERT INTO airport(name, code, nameEn, cityId) VALUES('太平国际机场', 'HRB', 'Harbin Taiping International Airport', '20');
INSERT INTO airport(name, code, nameEn, cityId) VALUES('地窝堡国际机场', 'URC', 'Urumqi Diwopu International Airport', '21');
INSERT INTO airport(name, code, nameEn, cityId) VALUES('两江国际机场', 'KWL', 'Guilin Liangjiang International Airport', '22');
INSERT INTO airport(name, code, nameEn, cityId) VALUES('贡嘎国际机场', 'LXA', 'Lhasa Gonggar International Airport', '23');
INSERT INTO airport(name, code, nameEn, cityId) VALUES('新郑国际机场', 'CGO', 'Zhengzhou Xinzheng International Airport', '24');
INSERT INTO airport(name, code, nameEn, cityId) VALUES('遥墙国际机场', 'TNA', 'Jinan Yaoqiang International Airport', '25');
INSERT INTO airport(name, code, nameEn, cityId) VALUES('长乐国际机场', 'FOC', 'Fuzhou Changle International Airport', '26');
INSERT INTO airport(name, code, nameEn, cityId) VALUES('龙洞堡国际机场', 'KWE', 'Guiyang Longdongbao International Airport', '27');
INSERT INTO airport(name, code, nameEn, cityId) VALUES('吴圩国际机场', 'NNG', 'Nanning Wuxu International Airport', '28');
INSERT INTO airport(name, code, nameEn, cityId) VALUES('中川国际机场', 'LHW', 'Lanzhou Zhongchuan International Airport', '29');
INSERT INTO airport(name, code, nameEn, cityId) VALUES('武宿国际机场', 'TYN', 'Taiyuan Wusu International Airport', '30');
INSERT INTO airport(name, code, nameEn, cityId) VALUES('新桥国际机场', 'HFE', 'Hefei Xinqiao International Airport', '31');
INSERT INTO airport(name, code, nameEn, cityId) VALUES('昌北国际机场', 'KHN', 'Nanchang Changbei International Airport', '32');
INSERT INTO airport(name, code, nameEn, cityId) VALUES('龙嘉国际机场', 'CGQ', 'Changchun Longjia International Airport', '33');
INSERT INTO airport(name, code, nameEn, cityId) VALUES('白塔国际机场', 'HET', 'Hohhot Baita International Airport', '34');
INSERT INTO airport(name, code, nameEn, cityId) VALUES('河东国际机场', 'INC', 'Yinchuan Hedong International Airport', '35');
INSERT INTO airport(name, code, nameEn, cityId) VALUES('栎社国际机场', 'NGB', 'Ningbo Lishe International Airport', '36');
INSERT INTO airport(name, code, nameEn, cityId) VALUES('龙湾国际机场', 'WNZ', 'Wenzhou Longwan International Airport', '37');
INSERT INTO airport(name, code, nameEn, cityId) VALUES('蓬莱国际机场', 'YNT', 'Yantai Penglai International Airport', '38');
INSERT INTO airport(name, code, nameEn, cityId) VALUES('曹家堡国际机场', 'XNN', 'Xining Caojiabao International Airport', '39');
INSERT INTO airport(name, code, nameEn, cityId) VALUES('正定国际机场', 'SJW', 'Shijiazhuang Zhengding International Airport', '40');
INSERT INTO airport(name, code, nameEn, cityId) VALUES('三义国际机场', 'LJG', 'Lijiang Sanyi International Airport', '41');
INSERT INTO airport(name, code, nameEn, cityId) VALUES('荷花国际机场', 'DYG', 'Zhangjiajie Hehua International Airport', '42');
INSERT INTO airport(name, code, nameEn, cityId) VALUES('金湾机场', 'ZUH', 'Zhuhai Jinwan Airport', '43');
INSERT INTO airport(name, code, nameEn, cityId) VALUES('九寨黄龙机场', 'JZH', 'Jiuzhai Huanglong Airport', '44');
INSERT INTO airport(name, code, nameEn, cityId) VALUES('屯溪国际机场', 'TXN', 'Huangshan Tunxi International Airport', '45');
INSERT INTO airport(name, code, nameEn) VALUES('香港国际机场', 'HKG', 'Hong Kong International Airport');
INSERT INTO airport(name, code, nameEn) VALUES('澳门国际机场', 'MFM', 'Macau International Airport');
INSERT INTO airport(name, code, nameEn) VALUES('桃园国际机场', 'TPE', 'Taiwan Taoyuan International Airport');
INSERT INTO airport(name, code, nameEn) VALUES('成田国际机场', 'NRT', 'Narita International Airport');
INSERT INTO airport(name, code, nameEn) VALUES('羽田机场', 'HND', 'Tokyo Haneda Airport');
INSERT INTO airport(name, code, nameEn) VALUES('关西国际机场', 'KIX', 'Kansai International Airport');
INSERT INTO airport(name, code, nameEn) VALUES('仁川国际机场', 'ICN', 'Incheon International Airport');
INSERT INTO airport(name, code, nameEn) VALUES('樟宜机场', 'SIN', 'Singapore Changi Airport');
INSERT INTO airport(name, code, nameEn) VALUES('素万那普机场', 'BKK', 'Suvarnabhumi Airport');
INSERT INTO airport(name, code, nameEn) VALUES('吉隆坡国际机场', 'KUL', 'Kuala Lumpur International Airport');
INSERT INTO airport(name, code, nameEn) VALUES('新山一国际机场', 'SGN', 'Tan Son Nhat International Airport');
INSERT INTO airport(name, code, nameEn) VALUES('迪拜国际机场', 'DXB', 'Dubai International Airport');
INSERT INTO airport(name, code, nameEn) VALUES('洛杉矶国际机场', 'LAX', 'Los Angeles International Airport');
INSERT INTO airport(name, code, nameEn) VALUES('旧金山国际机场', 'SFO', 'San Francisco International Airport');
INSERT INTO airport(name, code, nameEn) VALUES('肯尼迪国际机场', 'JFK', 'John F. Kennedy International Airport');
INSERT INTO airport(name, code, nameEn) VALUES('温哥华国际机场', 'YVR', 'Vancouver International Airport');
INSERT INTO airport(name, code, nameEn) VALUES('希思罗机场', 'LHR', 'London Heathrow Airport');
INSERT INTO airport(name, code, nameEn) VALUES('戴高乐机场', 'CDG', 'Paris Charles de Gaulle Airport');
INSERT INTO airport(name, code, nameEn) VALUES('法兰克福机场', 'FRA', 'Frankfurt Airport');
INSERT INTO airport(name, code, nameEn) VALUES('悉尼机场', 'SYD', 'Sydney Airport');
INSERT INTO airport(name, code, nameEn) VALUES('墨尔本机场', 'MEL', 'Melbourne Airport');

-- The international routes, the same script the splash reloads after a version change.
.read src/main/res/raw/line.sql

VACUUM;
