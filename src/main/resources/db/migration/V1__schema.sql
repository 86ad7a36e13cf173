CREATE TABLE ajuste (
    chave VARCHAR(100) PRIMARY KEY,
    valor VARCHAR(500)
);

CREATE TABLE cidade_ibge (
    codigo INT PRIMARY KEY,
    nome VARCHAR(100) NOT NULL,
    uf VARCHAR(2) NOT NULL
);

CREATE TABLE empresa (
    codigo INT PRIMARY KEY,
    nome_fantasia VARCHAR(100),
    razao_social VARCHAR(100),
    cnpj VARCHAR(14),
    ie VARCHAR(20),
    rua VARCHAR(100),
    bairro VARCHAR(60),
    uf VARCHAR(2),
    ambiente VARCHAR(1) DEFAULT 'H',
    crt VARCHAR(1) DEFAULT '1',
    codigo_cidade INT REFERENCES cidade_ibge (codigo)
);

CREATE TABLE ponto_venda (
    codigo_ponto_venda INT PRIMARY KEY,
    codigo_empresa INT NOT NULL REFERENCES empresa (codigo),
    tipo_tef INT DEFAULT 0,
    valor_venda_indent_cliente DECIMAL(15, 2) DEFAULT 0,
    permite_contingencia_automatica VARCHAR(1) DEFAULT 'N',
    mensagem_cupom_fiscal VARCHAR(200),
    host_servidor VARCHAR(100),
    caminho_banco VARCHAR(200)
);

CREATE TABLE caixa (
    codigo INT PRIMARY KEY,
    numero_caixa INT NOT NULL UNIQUE,
    codigo_ponto_venda INT NOT NULL REFERENCES ponto_venda (codigo_ponto_venda)
);

CREATE TABLE usuario (
    codigo INT AUTO_INCREMENT PRIMARY KEY,
    nome VARCHAR(100) NOT NULL,
    login VARCHAR(30) NOT NULL UNIQUE,
    senha VARCHAR(100) NOT NULL
);

CREATE TABLE usuario_permissao (
    codigo_usuario INT NOT NULL REFERENCES usuario (codigo),
    permissao VARCHAR(10) NOT NULL,
    PRIMARY KEY (codigo_usuario, permissao)
);

CREATE TABLE serie (
    serie VARCHAR(3) PRIMARY KEY,
    sequencia INT NOT NULL DEFAULT 1
);

CREATE TABLE cliente (
    codigo INT AUTO_INCREMENT PRIMARY KEY,
    nome VARCHAR(100) DEFAULT '',
    cpf VARCHAR(11) DEFAULT '',
    cnpj VARCHAR(14) DEFAULT '',
    tipo VARCHAR(2) DEFAULT 'F',
    endereco VARCHAR(100) DEFAULT '',
    numero VARCHAR(10) DEFAULT '',
    bairro VARCHAR(60) DEFAULT '',
    complemento VARCHAR(60) DEFAULT '',
    ie VARCHAR(20) DEFAULT '',
    observacao VARCHAR(200) DEFAULT '',
    codigo_cidade INT REFERENCES cidade_ibge (codigo)
);

CREATE TABLE tipo_pagamento (
    codigo INT PRIMARY KEY,
    descricao VARCHAR(60) NOT NULL
);

CREATE TABLE unidade_medida (
    codigo INT PRIMARY KEY,
    unidade VARCHAR(6) NOT NULL,
    descricao VARCHAR(60)
);

CREATE TABLE produto (
    codigo INT PRIMARY KEY,
    descricao VARCHAR(120) NOT NULL,
    situacao VARCHAR(1) DEFAULT 'A',
    uso_consumo BOOLEAN DEFAULT FALSE,
    preco_venda DECIMAL(15, 2) DEFAULT 0,
    preco_compra DECIMAL(15, 2) DEFAULT 0,
    saldo DECIMAL(15, 4) DEFAULT 0,
    aliquota_percentual DECIMAL(7, 4) DEFAULT 0,
    pis_percentual DECIMAL(7, 4) DEFAULT 0,
    cofins_percentual DECIMAL(7, 4) DEFAULT 0,
    cfop INT DEFAULT 5102,
    ncm VARCHAR(8),
    codigo_unidade INT DEFAULT 1 REFERENCES unidade_medida (codigo),
    cst INT DEFAULT 0,
    csosn INT DEFAULT 102,
    cst_pis INT DEFAULT 49,
    cst_cofins INT DEFAULT 49
);

CREATE TABLE codigo_barras (
    codigo_barras VARCHAR(30) PRIMARY KEY,
    codigo_produto INT NOT NULL REFERENCES produto (codigo),
    unidade_medida VARCHAR(6) DEFAULT 'UN',
    multiplicador DECIMAL(15, 3) DEFAULT 1
);

CREATE TABLE produto_insumo (
    codigo_produto INT NOT NULL REFERENCES produto (codigo),
    codigo_produto_insumo INT NOT NULL REFERENCES produto (codigo),
    PRIMARY KEY (codigo_produto, codigo_produto_insumo)
);

CREATE TABLE produto_estoque_movimentacao (
    codigo INT AUTO_INCREMENT PRIMARY KEY,
    codigo_produto INT NOT NULL REFERENCES produto (codigo),
    quantidade DECIMAL(15, 4) NOT NULL,
    descricao VARCHAR(100),
    data_hora TIMESTAMP DEFAULT CURRENT_TIMESTAMP
);

CREATE TABLE produto_imagem (
    codigo_produto INT PRIMARY KEY REFERENCES produto (codigo),
    imagem BLOB
);

CREATE TABLE turno (
    codigo_turno INT AUTO_INCREMENT PRIMARY KEY,
    codigo_ponto_venda INT NOT NULL REFERENCES ponto_venda (codigo_ponto_venda),
    codigo_usuario INT REFERENCES usuario (codigo),
    data TIMESTAMP NOT NULL,
    abertura TIMESTAMP,
    fechamento TIMESTAMP,
    status VARCHAR(1) DEFAULT 'A',
    sequencial INT NOT NULL
);

CREATE TABLE fechamento (
    codigo INT AUTO_INCREMENT PRIMARY KEY,
    codigo_ponto_venda INT NOT NULL REFERENCES ponto_venda (codigo_ponto_venda),
    codigo_turno INT NOT NULL REFERENCES turno (codigo_turno),
    codigo_tipo_pagamento INT NOT NULL REFERENCES tipo_pagamento (codigo),
    saldo DECIMAL(15, 2) DEFAULT 0,
    UNIQUE (codigo_ponto_venda, codigo_turno, codigo_tipo_pagamento)
);

CREATE TABLE movimento_caixa (
    codigo INT AUTO_INCREMENT PRIMARY KEY,
    codigo_ponto_venda INT REFERENCES ponto_venda (codigo_ponto_venda),
    codigo_turno INT REFERENCES turno (codigo_turno),
    codigo_usuario INT REFERENCES usuario (codigo),
    tipo VARCHAR(1) NOT NULL,
    valor DECIMAL(15, 2) NOT NULL,
    motivo VARCHAR(200),
    data_hora TIMESTAMP DEFAULT CURRENT_TIMESTAMP
);

CREATE TABLE nfce (
    codigo INT PRIMARY KEY,
    codigo_empresa INT REFERENCES empresa (codigo),
    codigo_cliente INT REFERENCES cliente (codigo),
    codigo_usuario INT REFERENCES usuario (codigo),
    codigo_caixa INT REFERENCES caixa (codigo),
    codigo_tipo_pagamento INT REFERENCES tipo_pagamento (codigo),
    codigo_turno INT REFERENCES turno (codigo_turno),
    modelo_doc_fiscal VARCHAR(2),
    ponto_venda VARCHAR(10),
    serie_nfe INT,
    numero_nfe INT,
    chave_nfe VARCHAR(44),
    data_emissao TIMESTAMP,
    nome_cliente VARCHAR(100),
    cpf_cliente VARCHAR(11),
    cnpj_cliente VARCHAR(14),
    data_hora_cancelamento TIMESTAMP,
    motivo VARCHAR(300),
    status VARCHAR(1),
    protocolo VARCHAR(20),
    observacao VARCHAR(200),
    icms_bc DECIMAL(15, 2) DEFAULT 0,
    icms_vlr DECIMAL(15, 2) DEFAULT 0,
    pis_vlr DECIMAL(15, 2) DEFAULT 0,
    cofins_vlr DECIMAL(15, 2) DEFAULT 0,
    valor_total DECIMAL(15, 2) DEFAULT 0,
    valor_descontos DECIMAL(15, 2) DEFAULT 0,
    valor_despesas DECIMAL(15, 2) DEFAULT 0,
    valor_troco DECIMAL(15, 2) DEFAULT 0,
    valor_crediario DECIMAL(15, 2) DEFAULT 0,
    valor_credito DECIMAL(15, 2) DEFAULT 0,
    valor_debito DECIMAL(15, 2) DEFAULT 0,
    valor_dinheiro DECIMAL(15, 2) DEFAULT 0,
    valor_pix DECIMAL(15, 2) DEFAULT 0,
    valor_tributos DECIMAL(15, 2) DEFAULT 0
);

CREATE TABLE nfce_item (
    codigo INT AUTO_INCREMENT PRIMARY KEY,
    codigo_nfe INT NOT NULL,
    item INT NOT NULL,
    caixa INT,
    codigo_produto INT NOT NULL REFERENCES produto (codigo),
    codigo_barras VARCHAR(30),
    cfop INT,
    unidade_medida VARCHAR(6),
    quantidade DECIMAL(15, 4) NOT NULL,
    vlr_unitario DECIMAL(15, 2),
    vlr_total DECIMAL(15, 2),
    vlr_desconto DECIMAL(15, 2) DEFAULT 0,
    vlr_acrescimo DECIMAL(15, 2) DEFAULT 0,
    preco_custo DECIMAL(15, 2),
    cst INT,
    csosn INT,
    icms_bc DECIMAL(15, 2) DEFAULT 0,
    icms_perc DECIMAL(7, 4) DEFAULT 0,
    icms_vlr DECIMAL(15, 2) DEFAULT 0,
    pis_cst VARCHAR(2),
    pis_bc DECIMAL(15, 2) DEFAULT 0,
    pis_perc DECIMAL(7, 4) DEFAULT 0,
    pis_vlr DECIMAL(15, 2) DEFAULT 0,
    cofins_cst VARCHAR(2),
    cofins_bc DECIMAL(15, 2) DEFAULT 0,
    cofins_perc DECIMAL(7, 4) DEFAULT 0,
    cofins_vlr DECIMAL(15, 2) DEFAULT 0,
    cancelada VARCHAR(1) DEFAULT 'N',
    num_serie VARCHAR(10),
    observacao VARCHAR(200),
    codigo_usuario_vendedor INT REFERENCES usuario (codigo)
);

CREATE INDEX nfce_item_num_serie ON nfce_item (num_serie);

CREATE TABLE crediario (
    codigo INT AUTO_INCREMENT PRIMARY KEY,
    codigo_usuario INT REFERENCES usuario (codigo),
    codigo_cliente INT NOT NULL REFERENCES cliente (codigo),
    serie INT,
    numeracao INT NOT NULL,
    ponto_venda INT,
    data TIMESTAMP,
    data_vencimento TIMESTAMP,
    hora VARCHAR(5),
    observacao VARCHAR(200),
    quitada VARCHAR(1) DEFAULT 'N',
    valor_total DECIMAL(15, 2),
    valor_subtotal DECIMAL(15, 3)
);

CREATE TABLE finalizador_operacao_pdv (
    codigo INT AUTO_INCREMENT PRIMARY KEY,
    codigo_operacao INT NOT NULL REFERENCES nfce (codigo),
    codigo_tipo_doc_financeiro INT REFERENCES tipo_pagamento (codigo),
    codigo_finalizador INT,
    codigo_empresa INT REFERENCES empresa (codigo),
    codigo_usuario INT REFERENCES usuario (codigo),
    valor DECIMAL(15, 2),
    valor_acrescimo_financeiro DECIMAL(15, 2),
    valor_troco DECIMAL(15, 2),
    documento VARCHAR(40),
    tef_nome_rede VARCHAR(40),
    tef_autorizacao VARCHAR(40),
    parcela INT,
    data_emissao TIMESTAMP
);

CREATE TABLE status_disponibilidade (
    codigo INT PRIMARY KEY,
    nome VARCHAR(40) NOT NULL
);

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
