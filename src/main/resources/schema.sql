-- Tables of the warehouse database; loading it again keeps the data.

CREATE TABLE IF NOT EXISTS user (
	idu INT AUTO_INCREMENT PRIMARY KEY,
	password VARCHAR(255) NOT NULL,
	sex VARCHAR(255),
	firstname VARCHAR(255),
	lastname VARCHAR(255),
	email VARCHAR(255),
	phoneNumber VARCHAR(255),
	adress VARCHAR(255),
	profession VARCHAR(255),
	workplace VARCHAR(255),
	photoId INT
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS userPhoto (
	id INT AUTO_INCREMENT PRIMARY KEY,
	photo MEDIUMBLOB
);

CREATE TABLE IF NOT EXISTS account (
	ida INT AUTO_INCREMENT PRIMARY KEY,
	idu INT NOT NULL,
	cssStyle VARCHAR(20) NOT NULL DEFAULT 'aristo'
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS item (
	id INT AUTO_INCREMENT PRIMARY KEY,
	name VARCHAR(255) NOT NULL,
	quantity INT NOT NULL,
	border INT NOT NULL,
	capacity INT NOT NULL,
	photoId INT
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS itemPhoto (
	id INT AUTO_INCREMENT PRIMARY KEY,
	photo MEDIUMBLOB
);

CREATE TABLE IF NOT EXISTS warning (
	id INT AUTO_INCREMENT PRIMARY KEY,
	state BOOLEAN NOT NULL,
	time DATETIME NOT NULL,
	message VARCHAR(255),
	idi INT NOT NULL
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS history (
	itemId INT,
	itemName VARCHAR(255),
	userId INT,
	userName VARCHAR(255),
	time DATETIME NOT NULL,
	operation VARCHAR(255),
	message TEXT
) DEFAULT CHARSET=utf8mb4;

-- first user, id 1 and password admin
INSERT IGNORE INTO user(idu,password,sex,firstname,lastname,email,phoneNumber,adress,profession,workplace)
	VALUES (1,'admin','muž','Admin','Správce','admin@sklad.cz','123456789','','správce','sklad');
INSERT IGNORE INTO account(ida,idu,cssStyle) VALUES (1,1,'aristo');
