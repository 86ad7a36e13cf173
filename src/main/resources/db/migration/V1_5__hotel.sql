CREATE TABLE status_disponibilidade (
    codigo INT PRIMARY KEY,
    nome VARCHAR(40) NOT NULL
);

INSERT INTO status_disponibilidade (codigo, nome) VALUES (1, 'Disponível'), (2, 'Ocupado');

CREATE TABLE tipo_quarto (
    codigo INT AUTO_INCREMENT PRIMARY KEY,
    nome VARCHAR(60) NOT NULL,
    descricao VARCHAR(120),
    valor_diaria DECIMAL(15, 2) DEFAULT 0
);

CREATE TABLE quarto (
    codigo INT AUTO_INCREMENT PRIMARY KEY,
    numero VARCHAR(10) NOT NULL,
    codigo_tipo_quarto INT NOT NULL REFERENCES tipo_quarto (codigo),
    codigo_status INT NOT NULL DEFAULT 1 REFERENCES status_disponibilidade (codigo)
);

CREATE TABLE reserva (
    codigo INT AUTO_INCREMENT PRIMARY KEY,
    codigo_quarto INT NOT NULL REFERENCES quarto (codigo),
    codigo_cliente INT NOT NULL REFERENCES cliente (codigo),
    data_entrada DATE NOT NULL,
    data_saida DATE NOT NULL,
    valor_acrescimo DECIMAL(15, 2) DEFAULT 0,
    valor_descontos DECIMAL(15, 2) DEFAULT 0,
    valor_subtotal DECIMAL(15, 2) DEFAULT 0,
    valor_total DECIMAL(15, 2) DEFAULT 0,
    status VARCHAR(10) NOT NULL
);

CREATE TABLE reserva_lancamento (
    codigo INT AUTO_INCREMENT PRIMARY KEY,
    codigo_reserva INT NOT NULL REFERENCES reserva (codigo),
    codigo_nfce INT NOT NULL
);

CREATE TABLE reserva_lancamento_item (
    codigo INT AUTO_INCREMENT PRIMARY KEY,
    codigo_reserva INT NOT NULL REFERENCES reserva (codigo),
    codigo_nfce_item INT NOT NULL REFERENCES nfce_item (codigo),
    valor_acrescimo DECIMAL(15, 2) DEFAULT 0,
    valor_descontos DECIMAL(15, 2) DEFAULT 0,
    valor_subtotal DECIMAL(15, 2) DEFAULT 0,
    valor_total DECIMAL(15, 2) DEFAULT 0
);

CREATE TABLE check_out (
    codigo INT AUTO_INCREMENT PRIMARY KEY,
    codigo_reserva INT NOT NULL REFERENCES reserva (codigo),
    codigo_cliente INT NOT NULL REFERENCES cliente (codigo),
    data_check_out TIMESTAMP NOT NULL,
    valor_acrescimo DECIMAL(15, 2) DEFAULT 0,
    valor_descontos DECIMAL(15, 2) DEFAULT 0,
    valor_subtotal DECIMAL(15, 2) DEFAULT 0,
    valor_total DECIMAL(15, 2) DEFAULT 0
);

CREATE TABLE transacao (
    codigo INT AUTO_INCREMENT PRIMARY KEY,
    codigo_ponto_venda INT NOT NULL REFERENCES ponto_venda (codigo_ponto_venda),
    codigo_reserva INT NOT NULL REFERENCES reserva (codigo),
    codigo_tipo_pagamento INT NOT NULL REFERENCES tipo_pagamento (codigo),
    data_transacao TIMESTAMP NOT NULL,
    valor DECIMAL(15, 2) NOT NULL
);
