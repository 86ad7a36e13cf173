INSERT INTO cidade_ibge (codigo, nome, uf) VALUES (2507507, 'João Pessoa', 'PB');

INSERT INTO empresa (codigo, nome_fantasia, razao_social, cnpj, ie, rua, bairro, uf, ambiente, crt, codigo_cidade)
VALUES (1, 'Loja Modelo', 'Loja Modelo Comercio Ltda', '11222333000181', '161234567', 'Rua das Trincheiras, 100',
        'Centro', 'PB', 'H', '1', 2507507);

INSERT INTO ponto_venda (codigo_ponto_venda, codigo_empresa, tipo_tef, valor_venda_indent_cliente,
                         permite_contingencia_automatica, mensagem_cupom_fiscal, host_servidor, caminho_banco)
VALUES (1, 1, 0, 500.00, 'N', 'Obrigado pela preferência!', 'localhost', '');

INSERT INTO caixa (codigo, numero_caixa, codigo_ponto_venda) VALUES (1, 1, 1);

INSERT INTO usuario (codigo, nome, login, senha) VALUES (1, 'Administrador', 'admin', 'admin');
ALTER TABLE usuario ALTER COLUMN codigo RESTART WITH 2;

INSERT INTO usuario_permissao (codigo_usuario, permissao)
VALUES (1, '3.3'), (1, '3.4'), (1, '3.5'), (1, '3.8'), (1, '3.31');

INSERT INTO serie (serie, sequencia) VALUES ('1', 1);

INSERT INTO cliente (codigo, nome, tipo, codigo_cidade) VALUES (1, 'Consumidor final', 'F', 2507507);
ALTER TABLE cliente ALTER COLUMN codigo RESTART WITH 2;

INSERT INTO tipo_pagamento (codigo, descricao)
VALUES (1, 'Dinheiro'), (3, 'Cartão de Crédito'), (4, 'Cartão de Débito'), (5, 'Crediário'), (17, 'PIX');

INSERT INTO unidade_medida (codigo, unidade, descricao)
VALUES (1, 'UN', 'UNIDADE'), (2, 'KG', 'QUILOGRAMA'), (3, 'MT', 'METRO'), (4, 'LT', 'LITRO'), (5, 'CX', 'CAIXA');

INSERT INTO ajuste (chave, valor) VALUES
    ('op.modulo.fiscal', 'NaoFiscal'),
    ('op.modulo.hoteleiro', 'false'),
    ('op.impressao', 'NUNCA'),
    ('op.balanca.tipo', '2'),
    ('op.balanca.codigo', '6'),
    ('op.balanca.venda', '0'),
    ('op.venda.unidade.pdv', 'Valor'),
    ('op.estoque', 'false'),
    ('op.listagem.usoeconsumo', 'false'),
    ('op.pdv.crediario', 'false'),
    ('op.logo', ''),
    ('op.certificado', ''),
    ('op.senha', ''),
    ('op.access.token', '');

INSERT INTO status_disponibilidade (codigo, nome) VALUES (1, 'Disponível'), (2, 'Ocupado');

INSERT INTO bandeira (codigo, nome) VALUES ('01', 'VISA'), ('02', 'MASTERCARD'), ('02', 'MASTER'), ('03', 'AMEX'),
    ('03', 'AMERICAN'), ('04', 'SOROCRED'), ('05', 'DINERS'), ('06', 'ELO'), ('07', 'HIPERCARD'), ('08', 'AURA'),
    ('09', 'CABAL');

INSERT INTO ajuste (chave, valor) VALUES ('op.nfce.id.csc', '1'), ('op.nfce.csc', '');
