CREATE TABLE nfce_contingencia (
    codigo INT AUTO_INCREMENT PRIMARY KEY,
    codigo_caixa INT NOT NULL REFERENCES caixa (codigo),
    numero_documento INT NOT NULL,
    codigo_serie INT NOT NULL,
    emissao TIMESTAMP NOT NULL,
    chave VARCHAR(44) NOT NULL,
    status VARCHAR(1) DEFAULT 'P',
    xml CLOB NOT NULL
);

CREATE TABLE ibpt (
    codigo VARCHAR(10) NOT NULL,
    uf VARCHAR(2) NOT NULL,
    nacionalfederal DECIMAL(7, 2) DEFAULT 0,
    estadual DECIMAL(7, 2) DEFAULT 0,
    municipal DECIMAL(7, 2) DEFAULT 0,
    vigenciafim DATE NOT NULL,
    versao VARCHAR(20) NOT NULL
);

CREATE INDEX ibpt_codigo ON ibpt (codigo);

CREATE TABLE bandeira (
    codigo VARCHAR(2) NOT NULL,
    nome VARCHAR(30) PRIMARY KEY
);

INSERT INTO bandeira (codigo, nome) VALUES ('01', 'VISA'), ('02', 'MASTERCARD'), ('02', 'MASTER'), ('03', 'AMEX'),
    ('03', 'AMERICAN'), ('04', 'SOROCRED'), ('05', 'DINERS'), ('06', 'ELO'), ('07', 'HIPERCARD'), ('08', 'AURA'),
    ('09', 'CABAL');

INSERT INTO ajuste (chave, valor) VALUES ('op.nfce.id.csc', '1'), ('op.nfce.csc', '');
