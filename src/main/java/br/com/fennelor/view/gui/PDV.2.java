package br.com.fennelor.view.gui;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableModel;

/**
 * The main sales window. All components are built and laid out in initComponents. The numbers and
 * names shown (caixa, usuário, turno, data, numeração, total) are only initial texts set there.
 */
@SuppressWarnings({"serial", "unchecked", "rawtypes"})
public class PDV extends javax.swing.JFrame {

    private JLabel acrescimoVenda;
    private JLabel cancelar_itens;
    private JPanel cancelaroperacao;
    private JLabel codigoCaixa;
    private JTextField codigoproduto;
    private JPanel consultarpreco;
    private JPanel crediario;
    private JLabel dataAtual;
    private JLabel descontoVenda;
    private JLabel desconto_total;
    private JLabel esc;
    private JLabel f1;
    private JLabel f10;
    private JLabel f2;
    private JLabel f7;
    private JLabel f8;
    private JPanel finalizarVenda;
    private JLabel identificarCliente;
    private JPanel informeProdutos;
    private JLabel jLabel1;
    private JLabel jLabel21;
    private JLabel jLabel23;
    private JLabel jLabel25;
    private JLabel labelCancelar;
    private JLabel labelConsultarPreco;
    private JLabel labelCrediario;
    private JLabel labelFinalizarVenda;
    private JLabel labelMovimentoCaixa;
    private JLabel labelQuantidade;
    private JLabel labelSangriaSuprimento;
    private JLabel labelStatusLegenda;
    private JLabel labelValorItem;
    private JLabel labelVendaVista;
    private JLabel labeldesconto;
    private JLabel labeldesconto1;
    private JLabel lbCertificado;
    private JPanel listagemProdutos;
    private JPanel movimentocaixa;
    private JLabel nomeCliente;
    private JLabel nomeusuario;
    private JLabel numeracao;
    private JPanel painelCabecalho;
    private JPanel painelCaixaLivre;
    private JPanel painelFinalizarVenda;
    private JPanel painelFuncoes;
    private JPanel painelHoteleiro;
    private JPanel painelLivre;
    private JPanel painelProdutos;
    private JPanel painelRodape;
    private JPanel painelTipoQuarto;
    private JPanel painelTotais;
    private JPanel painelValoresQuantidade;
    private JLabel paineloperacoes;
    private JTextField quantidade;
    private JLabel quantidadeTotal;
    private JPanel sangriaSuprimento;
    private JScrollPane scroll;
    private JScrollPane scrollPainelTipoQuarto;
    private JScrollPane scrollTabelaQuarto;
    private JTable tabela;
    private JTable tabelaQuartos;
    private JLabel turnoSequencial;
    private JTextField valorproduto;
    private JLabel valortotalvenda;
    private JPanel vendarapida;
    // End of variables declaration                   

    private void initComponents() {

        // Builds the whole screen once, from top to bottom: header, client row, entry and
        // product-list panel, totals, finish-sale bar, function tiles, footer. Every listener only
        // forwards to a method of this class named after the component and the event.
        painelFuncoes = new JPanel();
        vendarapida = new JPanel();
        labelVendaVista = new JLabel();
        f1 = new JLabel();
        crediario = new JPanel();
        labelCrediario = new JLabel();
        f2 = new JLabel();
        cancelaroperacao = new JPanel();
        esc = new JLabel();
        labelCancelar = new JLabel();
        consultarpreco = new JPanel();
        labelConsultarPreco = new JLabel();
        f7 = new JLabel();
        movimentocaixa = new JPanel();
        f8 = new JLabel();
        labelMovimentoCaixa = new JLabel();
        sangriaSuprimento = new JPanel();
        labelSangriaSuprimento = new JLabel();
        f10 = new JLabel();
        painelFinalizarVenda = new JPanel();
        painelCaixaLivre = new JPanel();
        labelStatusLegenda = new JLabel();
        finalizarVenda = new JPanel();
        labelFinalizarVenda = new JLabel();
        valortotalvenda = new JLabel();
        painelTotais = new JPanel();
        painelLivre = new JPanel();
        painelValoresQuantidade = new JPanel();
        jLabel21 = new JLabel();
        quantidadeTotal = new JLabel();
        labeldesconto1 = new JLabel();
        acrescimoVenda = new JLabel();
        labeldesconto = new JLabel();
        descontoVenda = new JLabel();
        painelProdutos = new JPanel();
        informeProdutos = new JPanel();
        codigoproduto = new JTextField();
        labelQuantidade = new JLabel();
        quantidade = new JTextField();
        labelValorItem = new JLabel();
        valorproduto = new JTextField();
        painelHoteleiro = new JPanel();
        scrollPainelTipoQuarto = new JScrollPane();
        painelTipoQuarto = new JPanel();
        scrollTabelaQuarto = new JScrollPane();
        tabelaQuartos = new JTable();
        listagemProdutos = new JPanel();
        scroll = new JScrollPane();
        tabela = new JTable();
        identificarCliente = new JLabel();
        nomeCliente = new JLabel();
        painelCabecalho = new JPanel();
        paineloperacoes = new JLabel();
        jLabel23 = new JLabel();
        codigoCaixa = new JLabel();
        jLabel25 = new JLabel();
        nomeusuario = new JLabel();
        turnoSequencial = new JLabel();
        dataAtual = new JLabel();
        jLabel1 = new JLabel();
        numeracao = new JLabel();
        cancelar_itens = new JLabel();
        desconto_total = new JLabel();
        painelRodape = new JPanel();
        lbCertificado = new JLabel();

        // Clicking the window's close button does nothing unless a WindowListener acts on it. No
        // such listener is registered in this method.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        // Window.pack and later resizes will not make the frame smaller than this.
        setMinimumSize(new Dimension(986, 436));

        painelFuncoes.setEnabled(false);
        // One row with as many columns as children, and a 6 pixel horizontal gap. Every tile gets
        // the same width and the full 103 pixel row height, whatever its own preferred or minimum
        // size. The left-to-right order is the order of the add calls below.
        painelFuncoes.setLayout(new GridLayout(1, 0, 6, 0));

        vendarapida.setBackground(new Color(45, 105, 145));
        vendarapida.setEnabled(false);
        // GridLayout assigns cell bounds directly, so this minimum is not enforced inside
        // painelFuncoes, whose height is fixed at 103.
        vendarapida.setMinimumSize(new Dimension(120, 120));
        vendarapida.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                vendarapidaMouseClicked(evt);
            }

            public void mouseEntered(MouseEvent evt) {
                vendarapidaMouseEntered(evt);
            }

            public void mouseExited(MouseEvent evt) {
                vendarapidaMouseExited(evt);
            }
        });

        // The style argument 1 is Font.BOLD and 0 is Font.PLAIN, written as plain ints throughout
        // this method.
        labelVendaVista.setFont(new Font("Tahoma", 1, 14));
        labelVendaVista.setForeground(new Color(255, 255, 255));
        labelVendaVista.setHorizontalAlignment(SwingConstants.CENTER);
        // Unicode escapes keep the source ASCII-only, so the text does not depend on the file's
        // encoding.
        labelVendaVista.setText("Venda \u00c0 Vista");

        f1.setFont(new Font("Tahoma", 1, 14));
        f1.setForeground(new Color(255, 255, 255));
        f1.setHorizontalAlignment(SwingConstants.CENTER);
        f1.setText("(F1)");

        GroupLayout vendarapidaLayout = new GroupLayout(vendarapida);
        vendarapida.setLayout(vendarapidaLayout);
        vendarapidaLayout.setHorizontalGroup(
            vendarapidaLayout.createParallelGroup(Alignment.LEADING)
            .addComponent(labelVendaVista, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(f1, GroupLayout.DEFAULT_SIZE, 155, Short.MAX_VALUE)
        );
        vendarapidaLayout.setVerticalGroup(
            vendarapidaLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(vendarapidaLayout.createSequentialGroup()
                .addGap(28, 28, 28)
                .addComponent(labelVendaVista)
                .addPreferredGap(ComponentPlacement.UNRELATED)
                .addComponent(f1)
                .addContainerGap(47, Short.MAX_VALUE))
        );

        painelFuncoes.add(vendarapida);

        crediario.setBackground(new Color(45, 105, 145));
        crediario.setMinimumSize(new Dimension(120, 120));
        crediario.setPreferredSize(new Dimension(120, 120));
        crediario.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                crediarioMouseClicked(evt);
            }

            public void mouseEntered(MouseEvent evt) {
                crediarioMouseEntered(evt);
            }

            public void mouseExited(MouseEvent evt) {
                crediarioMouseExited(evt);
            }
        });

        labelCrediario.setFont(new Font("Tahoma", 1, 14));
        labelCrediario.setForeground(new Color(255, 255, 255));
        labelCrediario.setHorizontalAlignment(SwingConstants.CENTER);
        labelCrediario.setText("Crediario");

        f2.setFont(new Font("Tahoma", 1, 14));
        f2.setForeground(new Color(255, 255, 255));
        f2.setHorizontalAlignment(SwingConstants.CENTER);
        f2.setText("(F2)");

        GroupLayout crediarioLayout = new GroupLayout(crediario);
        crediario.setLayout(crediarioLayout);
        crediarioLayout.setHorizontalGroup(
            crediarioLayout.createParallelGroup(Alignment.LEADING)
            .addComponent(labelCrediario, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(f2, GroupLayout.DEFAULT_SIZE, 155, Short.MAX_VALUE)
        );
        crediarioLayout.setVerticalGroup(
            crediarioLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(crediarioLayout.createSequentialGroup()
                .addGap(28, 28, 28)
                .addComponent(labelCrediario)
                .addPreferredGap(ComponentPlacement.UNRELATED)
                .addComponent(f2)
                .addContainerGap(47, Short.MAX_VALUE))
        );

        // Only the crediario tile links the height of its two labels. Each of the two gets the
        // larger of their preferred heights.
        crediarioLayout.linkSize(SwingConstants.VERTICAL, new Component[] {f2, labelCrediario});

        painelFuncoes.add(crediario);

        cancelaroperacao.setBackground(new Color(45, 105, 145));
        cancelaroperacao.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                cancelaroperacaoMouseClicked(evt);
            }

            public void mouseEntered(MouseEvent evt) {
                cancelaroperacaoMouseEntered(evt);
            }

            public void mouseExited(MouseEvent evt) {
                cancelaroperacaoMouseExited(evt);
            }
        });

        esc.setFont(new Font("Tahoma", 1, 14));
        esc.setForeground(new Color(255, 255, 255));
        esc.setHorizontalAlignment(SwingConstants.CENTER);
        esc.setText("(Esc)");

        labelCancelar.setFont(new Font("Tahoma", 1, 14));
        labelCancelar.setForeground(new Color(255, 255, 255));
        labelCancelar.setHorizontalAlignment(SwingConstants.CENTER);
        labelCancelar.setText("Cancelar Venda");

        GroupLayout cancelaroperacaoLayout = new GroupLayout(cancelaroperacao);
        cancelaroperacao.setLayout(cancelaroperacaoLayout);
        cancelaroperacaoLayout.setHorizontalGroup(
            cancelaroperacaoLayout.createParallelGroup(Alignment.LEADING)
            .addComponent(labelCancelar, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(esc, GroupLayout.DEFAULT_SIZE, 155, Short.MAX_VALUE)
        );
        cancelaroperacaoLayout.setVerticalGroup(
            cancelaroperacaoLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(cancelaroperacaoLayout.createSequentialGroup()
                .addGap(26, 26, 26)
                .addComponent(labelCancelar)
                .addPreferredGap(ComponentPlacement.UNRELATED)
                .addComponent(esc)
                .addContainerGap(32, Short.MAX_VALUE))
        );

        painelFuncoes.add(cancelaroperacao);

        consultarpreco.setBackground(new Color(45, 105, 145));
        consultarpreco.addMouseListener(new MouseAdapter() {
            public void mouseEntered(MouseEvent evt) {
                consultarprecoMouseEntered(evt);
            }

            public void mouseExited(MouseEvent evt) {
                consultarprecoMouseExited(evt);
            }

            public void mouseClicked(MouseEvent evt) {
                consultarprecoMouseClicked(evt);
            }
        });

        labelConsultarPreco.setFont(new Font("Tahoma", 1, 14));
        labelConsultarPreco.setForeground(new Color(255, 255, 255));
        labelConsultarPreco.setHorizontalAlignment(SwingConstants.CENTER);
        labelConsultarPreco.setText("Consultar Pre\u00e7o");

        f7.setFont(new Font("Tahoma", 1, 14));
        f7.setForeground(new Color(255, 255, 255));
        f7.setHorizontalAlignment(SwingConstants.CENTER);
        f7.setText("(F7)");

        GroupLayout consultarprecoLayout = new GroupLayout(consultarpreco);
        consultarpreco.setLayout(consultarprecoLayout);
        consultarprecoLayout.setHorizontalGroup(
            consultarprecoLayout.createParallelGroup(Alignment.LEADING)
            .addComponent(labelConsultarPreco, GroupLayout.DEFAULT_SIZE, 155, Short.MAX_VALUE)
            .addComponent(f7, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        consultarprecoLayout.setVerticalGroup(
            consultarprecoLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(consultarprecoLayout.createSequentialGroup()
                .addGap(29, 29, 29)
                .addComponent(labelConsultarPreco)
                .addPreferredGap(ComponentPlacement.UNRELATED)
                .addComponent(f7)
                .addContainerGap(29, Short.MAX_VALUE))
        );

        painelFuncoes.add(consultarpreco);

        movimentocaixa.setBackground(new Color(45, 105, 145));
        movimentocaixa.addMouseListener(new MouseAdapter() {
            public void mouseEntered(MouseEvent evt) {
                movimentocaixaMouseEntered(evt);
            }

            public void mouseExited(MouseEvent evt) {
                movimentocaixaMouseExited(evt);
            }

            public void mouseClicked(MouseEvent evt) {
                movimentocaixaMouseClicked(evt);
            }
        });

        f8.setFont(new Font("Tahoma", 1, 14));
        f8.setForeground(new Color(255, 255, 255));
        f8.setHorizontalAlignment(SwingConstants.CENTER);
        f8.setText("(F8)");

        labelMovimentoCaixa.setFont(new Font("Tahoma", 1, 14));
        labelMovimentoCaixa.setForeground(new Color(255, 255, 255));
        labelMovimentoCaixa.setHorizontalAlignment(SwingConstants.CENTER);
        labelMovimentoCaixa.setText("Fechamento");

        GroupLayout movimentocaixaLayout = new GroupLayout(movimentocaixa);
        movimentocaixa.setLayout(movimentocaixaLayout);
        movimentocaixaLayout.setHorizontalGroup(
            movimentocaixaLayout.createParallelGroup(Alignment.LEADING)
            .addComponent(labelMovimentoCaixa, GroupLayout.DEFAULT_SIZE, 155, Short.MAX_VALUE)
            .addComponent(f8, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        movimentocaixaLayout.setVerticalGroup(
            movimentocaixaLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(movimentocaixaLayout.createSequentialGroup()
                .addGap(26, 26, 26)
                .addComponent(labelMovimentoCaixa)
                .addPreferredGap(ComponentPlacement.UNRELATED)
                .addComponent(f8)
                .addContainerGap(32, Short.MAX_VALUE))
        );

        painelFuncoes.add(movimentocaixa);

        sangriaSuprimento.setBackground(new Color(45, 105, 145));
        sangriaSuprimento.addMouseListener(new MouseAdapter() {
            public void mouseEntered(MouseEvent evt) {
                sangriaSuprimentoMouseEntered(evt);
            }

            public void mouseExited(MouseEvent evt) {
                sangriaSuprimentoMouseExited(evt);
            }

            public void mouseClicked(MouseEvent evt) {
                sangriaSuprimentoMouseClicked(evt);
            }
        });

        labelSangriaSuprimento.setFont(new Font("Tahoma", 1, 14));
        labelSangriaSuprimento.setForeground(new Color(255, 255, 255));
        labelSangriaSuprimento.setHorizontalAlignment(SwingConstants.CENTER);
        // A JLabel renders text starting with <html> as HTML, so the break gives two lines. The
        // fixed 35 pixel height below leaves room for both.
        labelSangriaSuprimento.setText("<html>Sangria<br>Suprimento</html>");

        f10.setFont(new Font("Tahoma", 1, 14));
        f10.setForeground(new Color(255, 255, 255));
        f10.setHorizontalAlignment(SwingConstants.CENTER);
        f10.setText("(F10)");

        GroupLayout sangriaSuprimentoLayout = new GroupLayout(sangriaSuprimento);
        sangriaSuprimento.setLayout(sangriaSuprimentoLayout);
        sangriaSuprimentoLayout.setHorizontalGroup(
            sangriaSuprimentoLayout.createParallelGroup(Alignment.LEADING)
            .addComponent(labelSangriaSuprimento)
            .addComponent(f10, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        sangriaSuprimentoLayout.setVerticalGroup(
            sangriaSuprimentoLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(sangriaSuprimentoLayout.createSequentialGroup()
                .addGap(16, 16, 16)
                .addComponent(labelSangriaSuprimento, GroupLayout.PREFERRED_SIZE, 35, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(f10)
                .addContainerGap(29, Short.MAX_VALUE))
        );

        painelFuncoes.add(sangriaSuprimento);

        // Matte insets are top, left, bottom, right. Only a 1 pixel left line is drawn here.
        painelFinalizarVenda.setBorder(BorderFactory.createMatteBorder(0, 1, 0, 0, new Color(0, 0, 0)));
        // One row with equal halves: painelCaixaLivre on the left, finalizarVenda on the right.
        // The order comes from the add calls.
        painelFinalizarVenda.setLayout(new GridLayout(1, 0));

        // Right and bottom lines only, which separate the status half from the finish-sale half
        // and close off its bottom edge.
        painelCaixaLivre.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 1, new Color(0, 0, 0)));

        labelStatusLegenda.setFont(new Font("Arial", 1, 36));
        labelStatusLegenda.setHorizontalAlignment(SwingConstants.CENTER);
        labelStatusLegenda.setText("CAIXA LIVRE");

        GroupLayout painelCaixaLivreLayout = new GroupLayout(painelCaixaLivre);
        painelCaixaLivre.setLayout(painelCaixaLivreLayout);
        painelCaixaLivreLayout.setHorizontalGroup(
            painelCaixaLivreLayout.createParallelGroup(Alignment.LEADING)
            .addComponent(labelStatusLegenda, GroupLayout.DEFAULT_SIZE, 481, Short.MAX_VALUE)
        );
        // The flexible gap on top and the fixed 20 pixels below keep the status text near the
        // bottom. Extra height goes above it.
        painelCaixaLivreLayout.setVerticalGroup(
            painelCaixaLivreLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(Alignment.TRAILING, painelCaixaLivreLayout.createSequentialGroup()
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(labelStatusLegenda)
                .addGap(20, 20, 20))
        );

        painelFinalizarVenda.add(painelCaixaLivre);

        finalizarVenda.setBackground(new Color(45, 105, 145));
        // The 4 pixel line border takes 4 pixels of inset on each side out of the 56 pixel row.
        finalizarVenda.setBorder(BorderFactory.createLineBorder(new Color(255, 255, 255), 4));
        finalizarVenda.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                finalizarVendaMouseClicked(evt);
            }
        });
        // Keys reach this listener only while the finalizarVenda panel itself holds keyboard
        // focus. Typing in the text fields will not trigger it.
        finalizarVenda.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                finalizarVendaKeyPressed(evt);
            }
        });

        labelFinalizarVenda.setFont(new Font("Tahoma", 1, 18));
        labelFinalizarVenda.setForeground(new Color(255, 255, 255));
        labelFinalizarVenda.setText("Finalizar Venda (F3)");

        valortotalvenda.setFont(new Font("Tahoma", 1, 18));
        valortotalvenda.setForeground(new Color(255, 255, 255));
        valortotalvenda.setText("R$ 0,00");

        GroupLayout finalizarVendaLayout = new GroupLayout(finalizarVenda);
        finalizarVenda.setLayout(finalizarVendaLayout);
        finalizarVendaLayout.setHorizontalGroup(
            finalizarVendaLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(finalizarVendaLayout.createSequentialGroup()
                .addGap(24, 24, 24)
                .addComponent(labelFinalizarVenda)
                .addPreferredGap(ComponentPlacement.RELATED, 157, Short.MAX_VALUE)
                .addComponent(valortotalvenda)
                .addGap(45, 45, 45))
        );
        finalizarVendaLayout.setVerticalGroup(
            finalizarVendaLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(finalizarVendaLayout.createSequentialGroup()
                .addGap(17, 17, 17)
                .addGroup(finalizarVendaLayout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(labelFinalizarVenda)
                    .addComponent(valortotalvenda))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        painelFinalizarVenda.add(finalizarVenda);

        painelTotais.setBorder(BorderFactory.createMatteBorder(0, 1, 0, 1, new Color(0, 0, 0)));
        // Equal halves again. The empty painelLivre fills the left half, so
        // painelValoresQuantidade sits in the right half, in the same column as listagemProdutos
        // above it.
        painelTotais.setLayout(new GridLayout(1, 0));

        GroupLayout painelLivreLayout = new GroupLayout(painelLivre);
        painelLivre.setLayout(painelLivreLayout);
        // painelLivre has no children. These gaps only give it a preferred size of 481 by 56, and
        // 56 matches the fixed height of the totals row.
        painelLivreLayout.setHorizontalGroup(
            painelLivreLayout.createParallelGroup(Alignment.LEADING)
            .addGap(0, 481, Short.MAX_VALUE)
        );
        painelLivreLayout.setVerticalGroup(
            painelLivreLayout.createParallelGroup(Alignment.LEADING)
            .addGap(0, 56, Short.MAX_VALUE)
        );

        painelTotais.add(painelLivre);

        // A bottom line only, which closes the totals block under the product list.
        painelValoresQuantidade.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, new Color(0, 0, 0)));

        jLabel21.setFont(new Font("Tahoma", 0, 16));
        jLabel21.setForeground(new Color(120, 144, 156));
        jLabel21.setText("Quantidade");

        quantidadeTotal.setFont(new Font("Tahoma", 0, 16));
        quantidadeTotal.setText("0");

        labeldesconto1.setFont(new Font("Tahoma", 0, 16));
        labeldesconto1.setForeground(new Color(120, 144, 156));
        labeldesconto1.setText("Acr\u00e9scimo R$");

        acrescimoVenda.setFont(new Font("Tahoma", 0, 16));
        acrescimoVenda.setText("0,00");

        labeldesconto.setFont(new Font("Tahoma", 0, 16));
        labeldesconto.setForeground(new Color(120, 144, 156));
        labeldesconto.setText("Desconto R$");

        descontoVenda.setFont(new Font("Tahoma", 0, 16));
        descontoVenda.setText("0,00");

        GroupLayout painelValoresQuantidadeLayout = new GroupLayout(painelValoresQuantidade);
        painelValoresQuantidade.setLayout(painelValoresQuantidadeLayout);
        painelValoresQuantidadeLayout.setHorizontalGroup(
            painelValoresQuantidadeLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(painelValoresQuantidadeLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(painelValoresQuantidadeLayout.createParallelGroup(Alignment.LEADING)
                    .addGroup(painelValoresQuantidadeLayout.createSequentialGroup()
                        .addComponent(jLabel21)
                        .addGap(18, 18, 18)
                        .addComponent(quantidadeTotal, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE))
                    .addGroup(painelValoresQuantidadeLayout.createSequentialGroup()
                        .addComponent(labeldesconto1)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(acrescimoVenda, GroupLayout.PREFERRED_SIZE, 68, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(labeldesconto)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(descontoVenda, GroupLayout.PREFERRED_SIZE, 45, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap(154, Short.MAX_VALUE))
        );
        painelValoresQuantidadeLayout.setVerticalGroup(
            painelValoresQuantidadeLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(painelValoresQuantidadeLayout.createSequentialGroup()
                .addGroup(painelValoresQuantidadeLayout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(jLabel21)
                    .addComponent(quantidadeTotal))
                .addPreferredGap(ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(painelValoresQuantidadeLayout.createParallelGroup(Alignment.LEADING)
                    .addGroup(painelValoresQuantidadeLayout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(labeldesconto)
                        .addComponent(descontoVenda))
                    .addGroup(painelValoresQuantidadeLayout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(labeldesconto1)
                        .addComponent(acrescimoVenda)))
                .addContainerGap())
        );

        painelTotais.add(painelValoresQuantidade);

        // No bottom border here, and the main layout puts zero gaps between painelProdutos,
        // painelTotais and painelFinalizarVenda. Together with the side lines on the panels below,
        // this makes the three rows read as one outlined block.
        painelProdutos.setBorder(BorderFactory.createMatteBorder(1, 1, 0, 1, new Color(0, 0, 0)));
        // Left half for the entry fields (informeProdutos), right half for the product list
        // (listagemProdutos). The order is set by the add calls.
        painelProdutos.setLayout(new GridLayout(1, 0));

        codigoproduto.setFont(new Font("Tahoma", 0, 24));
        codigoproduto.setForeground(new Color(0, 204, 204));
        codigoproduto.setHorizontalAlignment(JTextField.CENTER);
        codigoproduto.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        codigoproduto.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                codigoprodutoKeyPressed(evt);
            }
        });

        labelQuantidade.setFont(new Font("Tahoma", 0, 18));
        labelQuantidade.setText("Quantidade");

        quantidade.setFont(new Font("Tahoma", 0, 18));
        quantidade.setForeground(new Color(0, 204, 204));
        // Starts at "1" and "0,00" here. Nothing in this method checks or parses what is typed
        // into these fields.
        quantidade.setText("1");
        quantidade.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        quantidade.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                quantidadeKeyPressed(evt);
            }
        });

        labelValorItem.setFont(new Font("Tahoma", 0, 18));
        labelValorItem.setText("Valor do Item");

        valorproduto.setFont(new Font("Tahoma", 0, 18));
        valorproduto.setForeground(new Color(0, 204, 204));
        valorproduto.setText("0,00");
        valorproduto.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        valorproduto.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                valorprodutoKeyPressed(evt);
            }
        });

        scrollPainelTipoQuarto.setBorder(null);
        // Tiles added to painelTipoQuarto go in a single GridLayout row. With vertical scrolling
        // off and a fixed 60 pixel height, overflow can only scroll sideways, using the default
        // as-needed horizontal bar.
        scrollPainelTipoQuarto.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_NEVER);

        painelTipoQuarto.setLayout(new GridLayout(1, 0));
        scrollPainelTipoQuarto.setViewportView(painelTipoQuarto);

        scrollTabelaQuarto.setFont(new Font("Tahoma", 0, 14));

        tabelaQuartos.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        tabelaQuartos.setFont(new Font("Tahoma", 0, 14));
        // A model with no rows and no columns. The table shows nothing until another model or
        // columns are supplied.
        tabelaQuartos.setModel(new DefaultTableModel(
            new Object[][] {

            },
            new String[] {

            }
        ));
        tabelaQuartos.setRowHeight(20);
        tabelaQuartos.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                tabelaQuartosMouseClicked(evt);
            }
        });
        scrollTabelaQuarto.setViewportView(tabelaQuartos);

        GroupLayout painelHoteleiroLayout = new GroupLayout(painelHoteleiro);
        painelHoteleiro.setLayout(painelHoteleiroLayout);
        painelHoteleiroLayout.setHorizontalGroup(
            painelHoteleiroLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(painelHoteleiroLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(painelHoteleiroLayout.createParallelGroup(Alignment.LEADING)
                    .addComponent(scrollPainelTipoQuarto)
                    .addComponent(scrollTabelaQuarto, Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE))
                .addContainerGap())
        );
        painelHoteleiroLayout.setVerticalGroup(
            painelHoteleiroLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(painelHoteleiroLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(scrollPainelTipoQuarto, GroupLayout.PREFERRED_SIZE, 60, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.UNRELATED)
                .addComponent(scrollTabelaQuarto, GroupLayout.DEFAULT_SIZE, 166, Short.MAX_VALUE)
                .addContainerGap())
        );

        GroupLayout informeProdutosLayout = new GroupLayout(informeProdutos);
        informeProdutos.setLayout(informeProdutosLayout);
        informeProdutosLayout.setHorizontalGroup(
            informeProdutosLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(informeProdutosLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(informeProdutosLayout.createParallelGroup(Alignment.LEADING)
                    .addComponent(painelHoteleiro, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(codigoproduto, Alignment.TRAILING)
                    .addGroup(Alignment.TRAILING, informeProdutosLayout.createSequentialGroup()
                        .addComponent(labelQuantidade)
                        .addGap(18, 18, 18)
                        .addComponent(quantidade, GroupLayout.PREFERRED_SIZE, 72, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(labelValorItem)
                        .addGap(18, 18, 18)
                        .addComponent(valorproduto, GroupLayout.PREFERRED_SIZE, 154, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap())
        );
        informeProdutosLayout.setVerticalGroup(
            informeProdutosLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(informeProdutosLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(codigoproduto, GroupLayout.PREFERRED_SIZE, 35, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.UNRELATED)
                .addGroup(informeProdutosLayout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(quantidade, GroupLayout.PREFERRED_SIZE, 35, GroupLayout.PREFERRED_SIZE)
                    .addComponent(valorproduto, GroupLayout.PREFERRED_SIZE, 35, GroupLayout.PREFERRED_SIZE)
                    .addComponent(labelQuantidade)
                    .addComponent(labelValorItem))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(painelHoteleiro, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        painelProdutos.add(informeProdutos);

        tabela.setFont(new Font("Arial", 0, 16));
        // Empty model, as for tabelaQuartos. Columns and rows must be supplied before anything
        // shows.
        tabela.setModel(new DefaultTableModel(
            new Object[][] {

            },
            new String[] {

            }
        ));
        // A tall 48 pixel row. The visible row count follows from this and the scroll area height:
        // about 7 rows at the preferred 335.
        tabela.setRowHeight(48);
        // Grid lines are hidden and selection uses a dark fill, so rows are told apart only by the
        // selection colour.
        tabela.setSelectionBackground(new Color(28, 56, 77));
        tabela.setShowHorizontalLines(false);
        tabela.setShowVerticalLines(false);
        scroll.setViewportView(tabela);

        GroupLayout listagemProdutosLayout = new GroupLayout(listagemProdutos);
        listagemProdutos.setLayout(listagemProdutosLayout);
        listagemProdutosLayout.setHorizontalGroup(
            listagemProdutosLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(listagemProdutosLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(scroll, GroupLayout.DEFAULT_SIZE, 461, Short.MAX_VALUE)
                .addContainerGap())
        );
        listagemProdutosLayout.setVerticalGroup(
            listagemProdutosLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(listagemProdutosLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(scroll, GroupLayout.DEFAULT_SIZE, 335, Short.MAX_VALUE)
                .addContainerGap())
        );

        painelProdutos.add(listagemProdutos);

        identificarCliente.setFont(new Font("Tahoma", 0, 18));
        identificarCliente.setForeground(new Color(120, 144, 156));
        identificarCliente.setText("Cliente (F9)");
        // The "(F9)" in the text is only a caption. This method binds no key to it, only a mouse
        // click. The same holds for the key names shown on the other labels and tiles.
        identificarCliente.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                identificarClienteMouseClicked(evt);
            }
        });

        nomeCliente.setFont(new Font("Tahoma", 0, 18));
        nomeCliente.setText("Consumidor final");

        painelCabecalho.setBackground(new Color(45, 105, 145));

        paineloperacoes.setFont(new Font("Tahoma", 0, 18));
        paineloperacoes.setForeground(new Color(240, 240, 240));
        paineloperacoes.setText("Painel de Opera\u00e7\u00f5es");
        paineloperacoes.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                paineloperacoesMouseClicked(evt);
            }

            public void mouseEntered(MouseEvent evt) {
                paineloperacoesMouseEntered(evt);
            }

            public void mouseExited(MouseEvent evt) {
                paineloperacoesMouseExited(evt);
            }
        });

        jLabel23.setFont(new Font("Tahoma", 0, 18));
        jLabel23.setForeground(new Color(240, 240, 240));
        jLabel23.setText("Caixa:");

        codigoCaixa.setFont(new Font("Tahoma", 0, 18));
        codigoCaixa.setForeground(new Color(240, 240, 240));
        codigoCaixa.setText("0");

        jLabel25.setFont(new Font("Tahoma", 0, 18));
        jLabel25.setForeground(new Color(240, 240, 240));
        jLabel25.setText("Usu\u00e1rio:");

        nomeusuario.setFont(new Font("Tahoma", 0, 18));
        nomeusuario.setForeground(new Color(240, 240, 240));
        nomeusuario.setText("admin");

        turnoSequencial.setFont(new Font("Tahoma", 0, 18));
        turnoSequencial.setForeground(new Color(240, 240, 240));
        turnoSequencial.setText("Turno: 1");

        dataAtual.setFont(new Font("Tahoma", 0, 18));
        dataAtual.setForeground(new Color(240, 240, 240));
        dataAtual.setText("Data atual: 00/00/0000");

        jLabel1.setFont(new Font("Tahoma", 0, 18));
        jLabel1.setForeground(new Color(240, 240, 240));
        jLabel1.setText("Numera\u00e7\u00e3o: ");

        numeracao.setFont(new Font("Tahoma", 0, 18));
        numeracao.setForeground(new Color(240, 240, 240));
        numeracao.setText("0");

        GroupLayout painelCabecalhoLayout = new GroupLayout(painelCabecalho);
        painelCabecalho.setLayout(painelCabecalhoLayout);
        painelCabecalhoLayout.setHorizontalGroup(
            painelCabecalhoLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(painelCabecalhoLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(turnoSequencial)
                .addPreferredGap(ComponentPlacement.UNRELATED)
                .addComponent(jLabel23)
                .addGap(18, 18, 18)
                .addComponent(codigoCaixa)
                .addGap(18, 18, 18)
                .addComponent(jLabel25)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(nomeusuario)
                .addGap(18, 18, 18)
                .addComponent(jLabel1)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(numeracao)
                .addGap(42, 42, 42)
                .addComponent(dataAtual)
                .addPreferredGap(ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(paineloperacoes, GroupLayout.PREFERRED_SIZE, 190, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );
        painelCabecalhoLayout.setVerticalGroup(
            painelCabecalhoLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(painelCabecalhoLayout.createSequentialGroup()
                .addGroup(painelCabecalhoLayout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(paineloperacoes)
                    .addComponent(jLabel23)
                    .addComponent(codigoCaixa)
                    .addComponent(jLabel25)
                    .addComponent(nomeusuario)
                    .addComponent(turnoSequencial)
                    .addComponent(dataAtual)
                    .addComponent(jLabel1)
                    .addComponent(numeracao))
                .addGap(0, 0, Short.MAX_VALUE))
        );

        cancelar_itens.setFont(new Font("Tahoma", 0, 18));
        cancelar_itens.setForeground(new Color(255, 26, 26));
        cancelar_itens.setText("Cancelar Itens (F5)");
        cancelar_itens.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                cancelar_itensMouseClicked(evt);
            }

            public void mouseEntered(MouseEvent evt) {
                cancelar_itensMouseEntered(evt);
            }

            public void mouseExited(MouseEvent evt) {
                cancelar_itensMouseExited(evt);
            }
        });

        desconto_total.setFont(new Font("Tahoma", 0, 18));
        desconto_total.setForeground(new Color(0, 204, 204));
        desconto_total.setHorizontalAlignment(SwingConstants.RIGHT);
        desconto_total.setText("Acr\u00e9scimo / Desconto (F6)");
        desconto_total.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                desconto_totalMouseClicked(evt);
            }

            public void mouseEntered(MouseEvent evt) {
                desconto_totalMouseEntered(evt);
            }

            public void mouseExited(MouseEvent evt) {
                desconto_totalMouseExited(evt);
            }
        });

        painelRodape.setBackground(new Color(45, 105, 145));
        painelRodape.setMinimumSize(new Dimension(89, 26));

        lbCertificado.setFont(new Font("Tahoma", 0, 18));
        lbCertificado.setForeground(new Color(240, 240, 240));
        lbCertificado.setText("CAIXA");

        GroupLayout painelRodapeLayout = new GroupLayout(painelRodape);
        painelRodape.setLayout(painelRodapeLayout);
        painelRodapeLayout.setHorizontalGroup(
            painelRodapeLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(painelRodapeLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(lbCertificado)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        // A 2 pixel gap above and below sets the footer's height from its one label.
        painelRodapeLayout.setVerticalGroup(
            painelRodapeLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(Alignment.TRAILING, painelRodapeLayout.createSequentialGroup()
                .addGap(2, 2, 2)
                .addComponent(lbCertificado)
                .addGap(2, 2, 2))
        );

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addComponent(painelCabecalho, Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(painelProdutos, Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                    .addGroup(Alignment.TRAILING, layout.createSequentialGroup()
                        .addComponent(identificarCliente)
                        .addGap(18, 18, 18)
                        .addComponent(nomeCliente)
                        .addGap(243, 243, 243)
                        .addComponent(desconto_total, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addGap(18, 18, 18)
                        .addComponent(cancelar_itens, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .addComponent(painelTotais, Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                    .addGroup(Alignment.TRAILING, layout.createSequentialGroup()
                        .addGap(2, 2, 2)
                        .addComponent(painelFuncoes, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE))
                    .addComponent(painelFinalizarVenda, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
            .addComponent(painelRodape, Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addGroup(Alignment.TRAILING, layout.createSequentialGroup()
                .addComponent(painelCabecalho, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.UNRELATED)
                .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(identificarCliente)
                    .addComponent(nomeCliente)
                    .addComponent(cancelar_itens)
                    .addComponent(desconto_total))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(painelProdutos, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGap(0, 0, 0)
                .addComponent(painelTotais, GroupLayout.PREFERRED_SIZE, 56, GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, 0)
                .addComponent(painelFinalizarVenda, GroupLayout.PREFERRED_SIZE, 56, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(painelFuncoes, GroupLayout.PREFERRED_SIZE, 103, GroupLayout.PREFERRED_SIZE)
                .addGap(17, 17, 17)
                .addComponent(painelRodape, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );

        // Gives both clickable labels the same height, the larger of their two preferred heights,
        // so they line up on the client row.
        layout.linkSize(SwingConstants.VERTICAL, new Component[] {cancelar_itens, desconto_total});

        // Sizes the frame to the preferred size of the content, raised to at least the minimum
        // size set above.
        pack();
        // Centres the frame on the screen. It must come after pack, because centring uses the
        // frame's current size.
        setLocationRelativeTo(null);
    }

}
