package br.com.hoteleiro.infra.dao;

import br.com.fennelor.classes.dao.DAO;

/** Os status de disponibilidade (1 disponível, 2 ocupado) vêm com o quarto, em QuartoDAO. */
public class StatusDisponibilidadeDAO extends DAO {
}
