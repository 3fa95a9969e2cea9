create table greeting (
    id bigint primary key,
    name varchar(255),
    remark varchar(255),
    name_en varchar(255),
    name_fr varchar(255),
    remark_en varchar(255),
    remark_fr varchar(255)
);

create table note (
    id bigint primary key,
    text varchar(255),
    text_en varchar(255),
    text_fr varchar(255)
);
