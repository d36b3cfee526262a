-- Standard-mode database of the back office (PostgreSQL), matching the
-- Hibernate mappings, with two sample logins. Load it with:
--   psql -h localhost -U eticket -d eticket -f src/main/sql/eticket.sql

CREATE TABLE ET_TICKET (
	etReference bigserial PRIMARY KEY,
	endUserPlateNumber varchar(255),
	endUserType varchar(255),
	etLinkedEt bigint,
	etStatus varchar(255),
	localisationCity varchar(255),
	localisationSubArea varchar(255),
	localisationPlaceNumber varchar(255),
	localisationPND varchar(255),
	localisationArea varchar(255),
	paymentDetail varchar(255),
	paymentMeans varchar(255),
	paymentReference varchar(255),
	paymentCurrency varchar(255),
	productDateEnd timestamp,
	productDateStart timestamp,
	productFreeDuration integer,
	productPayedAmount integer,
	productPayedDuration integer,
	productReloadAmount integer,
	productReloadedCardRef varchar(255),
	productReloadedCardType varchar(255),
	productReloadedKey varchar(255),
	productType varchar(255),
	saleDate timestamp,
	saleVendor varchar(255),
	localisationEndPND varchar(255),
	localisationEndCity varchar(255),
	localisationEndArea varchar(255),
	localisationEndSubArea varchar(255),
	productMaxDate timestamp,
	etCreationDate timestamp,
	paymentPanHached varchar(255),
	paymentGuarantee varchar(255),
	string1 varchar(255),
	string10 varchar(255),
	string2 varchar(255),
	string3 varchar(255),
	string4 varchar(255),
	string5 varchar(255),
	string6 varchar(255),
	string7 varchar(255),
	string8 varchar(255),
	string9 varchar(255),
	integer1 integer,
	integer10 integer,
	integer2 integer,
	integer3 integer,
	integer4 integer,
	integer5 integer,
	integer6 integer,
	integer7 integer,
	integer8 integer,
	integer9 integer,
	date1 timestamp,
	date10 timestamp,
	date2 timestamp,
	date3 timestamp,
	date4 timestamp,
	date5 timestamp,
	date6 timestamp,
	date7 timestamp,
	date8 timestamp,
	date9 timestamp,
	etCreationLogin varchar(255),
	etLastUpdateDate timestamp,
	etLastUpdateLogin varchar(255)
);

CREATE TABLE ET_GENERIC_FIELD (
	id bigserial PRIMARY KEY,
	keyValue varchar(255) NOT NULL,
	dateValue timestamp,
	integerValue integer,
	stringValue varchar(255),
	etReference bigint NOT NULL REFERENCES ET_TICKET
);

CREATE TABLE ET_USER_LOGIN (
	login varchar(255) PRIMARY KEY,
	userPassword varchar(255) NOT NULL,
	validityDuration bigint NOT NULL
);

CREATE TABLE ET_USER_METHOD (
	login varchar(255) NOT NULL,
	requestName varchar(255) NOT NULL,
	maxRequestNumberPerDay integer NOT NULL,
	minDelayBetweenRequest bigint NOT NULL,
	maxETicketNumberPerRequest integer NOT NULL,
	PRIMARY KEY (login, requestName)
);

CREATE TABLE ET_USER_FILTER (
	login varchar(255) NOT NULL,
	fieldName varchar(255) NOT NULL,
	allowedValues varchar(255) NOT NULL,
	PRIMARY KEY (login, fieldName)
);

CREATE TABLE ET_LOGIN_ACTIVITY_COUNT (
	login varchar(255) NOT NULL,
	requestName varchar(255) NOT NULL,
	activityDay date NOT NULL,
	requestCount integer NOT NULL,
	PRIMARY KEY (login, requestName, activityDay)
);

CREATE TABLE ET_LOGIN_ACTIVITY_FREQUENCY (
	login varchar(255) NOT NULL,
	requestName varchar(255) NOT NULL,
	lastRequestDate timestamp NOT NULL,
	PRIMARY KEY (login, requestName)
);

CREATE TABLE ET_SESSION (
	sessionID varchar(32) PRIMARY KEY,
	beginDate timestamp NOT NULL,
	endDate timestamp,
	login varchar(255) NOT NULL REFERENCES ET_USER_LOGIN
);

-- Sample logins, sessions valid one hour (ms): "standard" is served by the
-- standard manager, "pluginUser" by EssaiPluginETicket (ETicketStorage.ini).
INSERT INTO ET_USER_LOGIN (login, userPassword, validityDuration) VALUES
	('standard', 'standardPwd', 3600000),
	('pluginUser', 'pluginUserPwd', 3600000);

-- Rights: calls a day, minimum delay between two calls (ms), tickets a call.
INSERT INTO ET_USER_METHOD (login, requestName, maxRequestNumberPerDay, minDelayBetweenRequest, maxETicketNumberPerRequest)
	SELECT login, requestName, 1000, 0, 100
	FROM ET_USER_LOGIN, (VALUES ('createETickets'), ('updateETickets'), ('getETickets')) AS requests (requestName);
